/*
 * Fills a five-point star, point up, inner corners at 45% of the outer radius, opaque 0xFF8E24AA.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 34 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape34 extends PlaceholderShape {
    public Shape34() {
        super(STAR, 0xFF8E24AA);
    }
}
