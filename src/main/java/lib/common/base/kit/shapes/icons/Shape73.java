/*
 * Fills an equilateral triangle, apex up, with corners on the fitted square's inner circle, opaque
 * 0xFF3949AB.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 73 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape73 extends PlaceholderShape {
    public Shape73() {
        super(TRIANGLE, 0xFF3949AB);
    }
}
