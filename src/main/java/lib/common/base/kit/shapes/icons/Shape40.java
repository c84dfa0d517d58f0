/*
 * Fills a regular hexagon, one corner up, touching the fitted square's top and bottom, opaque
 * 0xFF00ACC1.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 40 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape40 extends PlaceholderShape {
    public Shape40() {
        super(HEXAGON, 0xFF00ACC1);
    }
}
