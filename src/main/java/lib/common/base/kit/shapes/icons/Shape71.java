/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFF3949AB.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 71 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape71 extends PlaceholderShape {
    public Shape71() {
        super(SQUARE, 0xFF3949AB);
    }
}
