/*
 * Fills a regular hexagon, one corner up, touching the fitted square's top and bottom, opaque
 * 0xFF7CB342.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 82 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape82 extends PlaceholderShape {
    public Shape82() {
        super(HEXAGON, 0xFF7CB342);
    }
}
