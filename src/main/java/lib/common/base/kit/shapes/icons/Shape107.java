/*
 * Fills a square centred in the box with corners rounded by a fifth of its side, opaque
 * 0xFFC0CA33.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 107 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape107 extends PlaceholderShape {
    public Shape107() {
        super(ROUNDED_SQUARE, 0xFFC0CA33);
    }
}
