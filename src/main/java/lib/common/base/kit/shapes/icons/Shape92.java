/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFF00897B.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 92 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape92 extends PlaceholderShape {
    public Shape92() {
        super(SQUARE, 0xFF00897B);
    }
}
