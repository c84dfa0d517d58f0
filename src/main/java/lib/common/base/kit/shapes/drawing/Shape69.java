/*
 * Fills a five-point star, point up, inner corners at 45% of the outer radius, opaque 0xFF546E7A.
 */
package lib.common.base.kit.shapes.drawing;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 69 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape69 extends PlaceholderShape {
    public Shape69() {
        super(STAR, 0xFF546E7A);
    }
}
