/*
 * Fills a square with corners rounded by a fifth of its side, centred, in opaque 0xFF00ACC1.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 37 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape37 extends PlaceholderShape {
    public Shape37() {
        super(ROUNDED_SQUARE, 0xFF00ACC1);
    }
}
