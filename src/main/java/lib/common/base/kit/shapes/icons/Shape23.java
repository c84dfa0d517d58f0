/*
 * Fills a square with corners rounded by a fifth of its side, centred, in opaque 0xFFFB8C00.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 23 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape23 extends PlaceholderShape {
    public Shape23() {
        super(ROUNDED_SQUARE, 0xFFFB8C00);
    }
}
