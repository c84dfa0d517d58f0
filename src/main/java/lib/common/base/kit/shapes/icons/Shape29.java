/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFF8E24AA.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 29 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape29 extends PlaceholderShape {
    public Shape29() {
        super(SQUARE, 0xFF8E24AA);
    }
}
