/*
 * Fills an equilateral triangle, apex up, with corners on the fitted square's inner circle, opaque
 * 0xFF1E88E5.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 10 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape10 extends PlaceholderShape {
    public Shape10() {
        super(TRIANGLE, 0xFF1E88E5);
    }
}
