/*
 * Fills a five-point star, point up, inner corners at 45% of the outer radius, opaque 0xFFFDD835.
 */
package lib.common.base.kit.shapes.drawing;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 48 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape48 extends PlaceholderShape {
    public Shape48() {
        super(STAR, 0xFFFDD835);
    }
}
