/*
 * Plain holder for one template layout: the corner-point arrays as passed in, plus the closed and
 * irregular flags, a style number and a per-polygon code map that callers fill in.
 */
package app.drawing.template;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One layout of a template: its polygons, each an array of corner points, plus the settings the
 * templates give it.
 */
public class PolygonGroup {
    public ArrayList<PointF[]> polygons;
    /** True until a template marks the layout open. */
    public boolean closed = true;
    /** The code each template gives a polygon, keyed by the polygon's index. */
    public HashMap<Integer, Integer> order = new HashMap<>();
    /** Set on layouts whose pieces are not four-cornered (the zigzag ones). */
    public boolean irregular;
    /**
     * Starts at 0 and changes only through setStyle or direct assignment.
     */
    public int style;

    public PolygonGroup(ArrayList<PointF[]> polygons) {
        this.polygons = polygons;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
