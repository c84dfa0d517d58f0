/*
 * Fills a circle whose diameter is the box's shorter side, centred, in opaque 0xFF7CB342.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 77 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape77 extends PlaceholderShape {
    public Shape77() {
        super(CIRCLE, 0xFF7CB342);
    }
}
