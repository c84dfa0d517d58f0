/*
 * Fills a regular hexagon, one corner up, touching the fitted square's top and bottom, opaque
 * 0xFFF4511E.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 89 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape89 extends PlaceholderShape {
    public Shape89() {
        super(HEXAGON, 0xFFF4511E);
    }
}
