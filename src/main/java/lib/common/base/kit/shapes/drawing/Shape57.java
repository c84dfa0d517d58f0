/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFFD81B60.
 */
package lib.common.base.kit.shapes.drawing;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 57 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape57 extends PlaceholderShape {
    public Shape57() {
        super(SQUARE, 0xFFD81B60);
    }
}
