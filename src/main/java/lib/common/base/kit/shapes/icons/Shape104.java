/*
 * Fills a five-point star, point up, inner corners at 45% of the outer radius, opaque 0xFF757575.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 104 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape104 extends PlaceholderShape {
    public Shape104() {
        super(STAR, 0xFF757575);
    }
}
