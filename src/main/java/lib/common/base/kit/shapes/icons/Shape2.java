/*
 * Fills a square with corners rounded by a fifth of its side, centred, in opaque 0xFFE53935.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 2 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape2 extends PlaceholderShape {
    public Shape2() {
        super(ROUNDED_SQUARE, 0xFFE53935);
    }
}
