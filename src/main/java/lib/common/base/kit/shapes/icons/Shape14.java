/*
 * Fills a circle whose diameter is the box's shorter side, centred, in opaque 0xFF43A047.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 14 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape14 extends PlaceholderShape {
    public Shape14() {
        super(CIRCLE, 0xFF43A047);
    }
}
