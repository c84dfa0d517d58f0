/*
 * Fills an equilateral triangle, apex straight up, with corners on the fitted square's inner
 * circle, opaque 0xFFF4511E.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slots 87 and 88 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape87 extends PlaceholderShape {
    public Shape87() {
        super(TRIANGLE, 0xFFF4511E);
    }
}
