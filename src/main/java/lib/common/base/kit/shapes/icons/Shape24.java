/*
 * Fills an equilateral triangle, apex up, with corners on the fitted square's inner circle, opaque
 * 0xFFFB8C00.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 24 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape24 extends PlaceholderShape {
    public Shape24() {
        super(TRIANGLE, 0xFFFB8C00);
    }
}
