/*
 * Fills a five-point star, point up, inner corners at 45% of the outer radius, opaque 0xFF3949AB.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 76 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape76 extends PlaceholderShape {
    public Shape76() {
        super(STAR, 0xFF3949AB);
    }
}
