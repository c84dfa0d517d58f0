/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFFC0CA33.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 106 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape106 extends PlaceholderShape {
    public Shape106() {
        super(SQUARE, 0xFFC0CA33);
    }
}
