/*
 * Fills a circle whose diameter is the box's shorter side, centred, in opaque 0xFFD81B60.
 */
package lib.common.base.kit.shapes.drawing;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 56 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape56 extends PlaceholderShape {
    public Shape56() {
        super(CIRCLE, 0xFFD81B60);
    }
}
