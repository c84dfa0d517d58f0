/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFFFB8C00.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 22 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape22 extends PlaceholderShape {
    public Shape22() {
        super(SQUARE, 0xFFFB8C00);
    }
}
