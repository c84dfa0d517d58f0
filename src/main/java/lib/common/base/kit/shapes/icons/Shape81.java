/*
 * Fills a diamond whose corners touch the midpoints of the fitted square's sides, opaque
 * 0xFF7CB342.
 */
package lib.common.base.kit.shapes.icons;

import lib.common.base.kit.shapes.PlaceholderShape;

/**
 * Placeholder for slot 81 of CanvasShape.shapes; the original artwork is not in the project.
 */
public class Shape81 extends PlaceholderShape {
    public Shape81() {
        super(DIAMOND, 0xFF7CB342);
    }
}
