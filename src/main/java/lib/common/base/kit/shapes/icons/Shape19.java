/*
 * Fills a regular hexagon, one corner up, touching the fitted square's top and bottom, opaque
 * 0xFF43A047.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 19 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape19 extends PlaceholderShape {
    public Shape19() {
        super(HEXAGON, 0xFF43A047);
    }
}
