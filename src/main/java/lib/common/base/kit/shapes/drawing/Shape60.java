/*
 * Fills a diamond whose corners touch the midpoints of the fitted square's sides, opaque
 * 0xFFD81B60.
 */
package lib.common.base.kit.shapes.drawing;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 60 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape60 extends PlaceholderShape {
    public Shape60() {
        super(DIAMOND, 0xFFD81B60);
    }
}
