/*
 * Fills a square with corners rounded by a fifth of its side, centred, in opaque 0xFFF4511E.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 86 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape86 extends PlaceholderShape {
    public Shape86() {
        super(ROUNDED_SQUARE, 0xFFF4511E);
    }
}
