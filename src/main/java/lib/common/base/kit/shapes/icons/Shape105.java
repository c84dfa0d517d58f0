/*
 * Fills a circle whose diameter is the box's shorter side, centred, in opaque 0xFFC0CA33.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 105 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape105 extends PlaceholderShape {
    public Shape105() {
        super(CIRCLE, 0xFFC0CA33);
    }
}
