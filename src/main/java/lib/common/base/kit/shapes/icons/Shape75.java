/*
 * Fills a regular hexagon, one corner up, touching the fitted square's top and bottom, opaque
 * 0xFF3949AB.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 75 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape75 extends PlaceholderShape {
    public Shape75() {
        super(HEXAGON, 0xFF3949AB);
    }
}
