/*
 * Fills a diamond whose corners touch the midpoints of the fitted square's sides, opaque
 * 0xFFFB8C00.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 25 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape25 extends PlaceholderShape {
    public Shape25() {
        super(DIAMOND, 0xFFFB8C00);
    }
}
