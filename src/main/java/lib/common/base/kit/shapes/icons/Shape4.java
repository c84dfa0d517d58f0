/*
 * Fills a diamond whose corners touch the midpoints of the fitted square's sides, opaque
 * 0xFFE53935.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 4 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape4 extends PlaceholderShape {
    public Shape4() {
        super(DIAMOND, 0xFFE53935);
    }
}
