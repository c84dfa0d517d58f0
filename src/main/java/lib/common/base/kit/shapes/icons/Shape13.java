/*
 * Fills a five-point star, point up, inner corners at 45% of the outer radius, opaque 0xFF1E88E5.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 13 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape13 extends PlaceholderShape {
    public Shape13() {
        super(STAR, 0xFF1E88E5);
    }
}
