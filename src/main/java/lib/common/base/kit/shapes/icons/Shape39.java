/*
 * Fills a diamond whose corners touch the midpoints of the fitted square's sides, opaque
 * 0xFF00ACC1.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 39 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape39 extends PlaceholderShape {
    public Shape39() {
        super(DIAMOND, 0xFF00ACC1);
    }
}
