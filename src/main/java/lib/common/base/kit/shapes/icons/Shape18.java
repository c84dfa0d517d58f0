/*
 * Fills a diamond whose corners touch the midpoints of the fitted square's sides, opaque
 * 0xFF43A047.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 18 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape18 extends PlaceholderShape {
    public Shape18() {
        super(DIAMOND, 0xFF43A047);
    }
}
