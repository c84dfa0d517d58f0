/*
 * Fills a five-point star, point up, inner corners at 45% of the outer radius, opaque 0xFF7CB342.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 83 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape83 extends PlaceholderShape {
    public Shape83() {
        super(STAR, 0xFF7CB342);
    }
}
