/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFFF4511E.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 85 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape85 extends PlaceholderShape {
    public Shape85() {
        super(SQUARE, 0xFFF4511E);
    }
}
