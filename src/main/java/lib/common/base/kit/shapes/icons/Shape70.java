/*
 * Fills a circle whose diameter is the box's shorter side, centred, in opaque 0xFF3949AB.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 70 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape70 extends PlaceholderShape {
    public Shape70() {
        super(CIRCLE, 0xFF3949AB);
    }
}
