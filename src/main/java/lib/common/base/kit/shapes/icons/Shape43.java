/*
 * Fills the largest square centred in the box, using PlaceholderShape's layout, in opaque
 * 0xFFFDD835.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 43 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape43 extends PlaceholderShape {
    public Shape43() {
        super(SQUARE, 0xFFFDD835);
    }
}
