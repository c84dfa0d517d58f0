/*
 * Fills a circle whose diameter is the box's shorter side, centred, in opaque 0xFF757575.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 98 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape98 extends PlaceholderShape {
    public Shape98() {
        super(CIRCLE, 0xFF757575);
    }
}
