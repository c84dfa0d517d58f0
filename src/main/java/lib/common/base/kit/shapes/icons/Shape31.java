/*
 * Fills an equilateral triangle, apex up, with corners on the fitted square's inner circle, opaque
 * 0xFF8E24AA.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 31 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape31 extends PlaceholderShape {
    public Shape31() {
        super(TRIANGLE, 0xFF8E24AA);
    }
}
