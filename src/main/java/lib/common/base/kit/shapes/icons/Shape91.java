/*
 * Fills a circle whose diameter is the box's shorter side, centred, in opaque 0xFF00897B.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 91 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape91 extends PlaceholderShape {
    public Shape91() {
        super(CIRCLE, 0xFF00897B);
    }
}
