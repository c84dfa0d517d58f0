/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFF757575.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 99 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape99 extends PlaceholderShape {
    public Shape99() {
        super(SQUARE, 0xFF757575);
    }
}
