/*
 * Fills a square with corners rounded by a fifth of its side, centred, in opaque 0xFF8E24AA.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 30 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape30 extends PlaceholderShape {
    public Shape30() {
        super(ROUNDED_SQUARE, 0xFF8E24AA);
    }
}
