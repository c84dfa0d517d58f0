/*
 * Fills a square with corners rounded by a fifth of its side, centred, in opaque 0xFF00897B.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 93 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape93 extends PlaceholderShape {
    public Shape93() {
        super(ROUNDED_SQUARE, 0xFF00897B);
    }
}
