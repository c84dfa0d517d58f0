/*
 * Fills a circle whose diameter is the box's shorter side, centred, in opaque 0xFFF4511E.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 84 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape84 extends PlaceholderShape {
    public Shape84() {
        super(CIRCLE, 0xFFF4511E);
    }
}
