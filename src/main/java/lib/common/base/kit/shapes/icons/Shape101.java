/*
 * Fills an equilateral triangle, apex up, with corners on the fitted square's inner circle, opaque
 * 0xFF757575.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 101 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape101 extends PlaceholderShape {
    public Shape101() {
        super(TRIANGLE, 0xFF757575);
    }
}
