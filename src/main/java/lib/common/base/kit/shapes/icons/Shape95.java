/*
 * Fills a diamond whose corners touch the midpoints of the fitted square's sides, opaque
 * 0xFF00897B.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 95 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape95 extends PlaceholderShape {
    public Shape95() {
        super(DIAMOND, 0xFF00897B);
    }
}
