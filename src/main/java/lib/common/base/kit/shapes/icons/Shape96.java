/*
 * Fills a regular hexagon, one corner up, touching the fitted square's top and bottom, opaque
 * 0xFF00897B.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 96 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape96 extends PlaceholderShape {
    public Shape96() {
        super(HEXAGON, 0xFF00897B);
    }
}
