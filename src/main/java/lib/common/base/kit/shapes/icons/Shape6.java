/*
 * Fills a five-point star, point up, inner corners at 45% of the outer radius, opaque 0xFFE53935.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 6 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape6 extends PlaceholderShape {
    public Shape6() {
        super(STAR, 0xFFE53935);
    }
}
