/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFF1E88E5.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 8 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape8 extends PlaceholderShape {
    public Shape8() {
        super(SQUARE, 0xFF1E88E5);
    }
}
