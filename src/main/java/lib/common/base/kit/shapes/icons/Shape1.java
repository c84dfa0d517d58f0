/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFFE53935.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 1 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape1 extends PlaceholderShape {
    public Shape1() {
        super(SQUARE, 0xFFE53935);
    }
}
