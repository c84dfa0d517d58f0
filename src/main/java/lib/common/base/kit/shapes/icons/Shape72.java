/*
 * Fills a square with corners rounded by a fifth of its side, centred, in opaque 0xFF3949AB.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 72 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape72 extends PlaceholderShape {
    public Shape72() {
        super(ROUNDED_SQUARE, 0xFF3949AB);
    }
}
