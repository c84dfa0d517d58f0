/*
 * Fills a five-point star, point up, inner corners at 45% of the outer radius, opaque 0xFF43A047.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 20 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape20 extends PlaceholderShape {
    public Shape20() {
        super(STAR, 0xFF43A047);
    }
}
