/*
 * Fills a diamond whose corners touch the midpoints of the fitted square's sides, opaque
 * 0xFF546E7A.
 */
package lib.common.base.kit.shapes.drawing;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 67 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape67 extends PlaceholderShape {
    public Shape67() {
        super(DIAMOND, 0xFF546E7A);
    }
}
