/*
 * Fills a circle whose diameter is the box's shorter side, centred, in opaque 0xFF00ACC1.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 35 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape35 extends PlaceholderShape {
    public Shape35() {
        super(CIRCLE, 0xFF00ACC1);
    }
}
