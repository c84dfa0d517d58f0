/*
 * Fills a regular hexagon, one corner up, touching the fitted square's top and bottom, opaque
 * 0xFF8E24AA.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 33 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape33 extends PlaceholderShape {
    public Shape33() {
        super(HEXAGON, 0xFF8E24AA);
    }
}
