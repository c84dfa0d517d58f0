/*
 * Fills a five-point star, point up, inner corners at 45% of the outer radius, opaque 0xFF00897B.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 97 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape97 extends PlaceholderShape {
    public Shape97() {
        super(STAR, 0xFF00897B);
    }
}
