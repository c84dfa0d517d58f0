/*
 * Fills a five-point star, point up, inner corners at 45% of the outer radius, opaque 0xFF00ACC1.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 41 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape41 extends PlaceholderShape {
    public Shape41() {
        super(STAR, 0xFF00ACC1);
    }
}
