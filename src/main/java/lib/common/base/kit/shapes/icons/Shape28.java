/*
 * Fills a circle whose diameter is the box's shorter side, centred, in opaque 0xFF8E24AA.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 28 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape28 extends PlaceholderShape {
    public Shape28() {
        super(CIRCLE, 0xFF8E24AA);
    }
}
