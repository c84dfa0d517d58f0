/*
 * Fills a circle whose diameter is the box's shorter side, centred, in opaque 0xFFE53935.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 0 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape0 extends PlaceholderShape {
    public Shape0() {
        super(CIRCLE, 0xFFE53935);
    }
}
