/*
 * Fills an equilateral triangle, apex up, with corners on the fitted square's inner circle, opaque
 * 0xFF43A047.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 17 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape17 extends PlaceholderShape {
    public Shape17() {
        super(TRIANGLE, 0xFF43A047);
    }
}
