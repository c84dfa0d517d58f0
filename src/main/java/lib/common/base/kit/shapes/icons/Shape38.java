/*
 * Fills an equilateral triangle, apex up, with corners on the fitted square's inner circle, opaque
 * 0xFF00ACC1.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 38 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape38 extends PlaceholderShape {
    public Shape38() {
        super(TRIANGLE, 0xFF00ACC1);
    }
}
