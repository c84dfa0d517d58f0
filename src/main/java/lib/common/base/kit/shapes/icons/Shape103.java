/*
 * Fills a regular hexagon, one corner up, touching the fitted square's top and bottom, opaque
 * 0xFF757575.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 103 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape103 extends PlaceholderShape {
    public Shape103() {
        super(HEXAGON, 0xFF757575);
    }
}
