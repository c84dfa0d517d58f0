/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFF43A047.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 15 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape15 extends PlaceholderShape {
    public Shape15() {
        super(SQUARE, 0xFF43A047);
    }
}
