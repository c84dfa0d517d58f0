/*
 * Fills an equilateral triangle, apex up, with corners on the fitted square's inner circle, opaque
 * 0xFF7CB342.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 80 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape80 extends PlaceholderShape {
    public Shape80() {
        super(TRIANGLE, 0xFF7CB342);
    }
}
