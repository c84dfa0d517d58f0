/*
 * Fills a square with corners rounded by a fifth of its side, centred, in opaque 0xFF43A047.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 16 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape16 extends PlaceholderShape {
    public Shape16() {
        super(ROUNDED_SQUARE, 0xFF43A047);
    }
}
