/*
 * Builds, once per construction, a fixed catalogue of multi-polygon layouts whose corners are
 * fractions of the given width and height, and stores them in the inherited shapes list. Each
 * block reuses the points list: it appends two polygons, then either passes the raw list to
 * mergeGroups with shapes, or wraps it in a PolygonGroup, sets its flags and style entries, and
 * passes that to addGroup. Whichever helper runs returns the list the next block appends to. The
 * layouts cover straight and slanted two-way splits, overlapping rectangles, an outer frame with
 * an inset shape, and zigzag seams.
 */
package app.drawing.outline;

import android.graphics.PointF;

import java.util.ArrayList;

import app.drawing.template.CropDefaults;
import app.drawing.template.PolygonGroup;
import f.b.a.a.SharedHelpers;

/**
 * Predefined polygon layouts scaled to the given size.
 */
public class ShapeLayout extends CropDefaults {
    /**
     * Builds every predefined layout in a fixed order, so a layout's position in shapes is its
     * index; inserting, removing or reordering a block shifts every later index. All coordinates
     * are fractions of width and height, so with width 400 and height 300 the fraction 0.72 of the
     * height gives 216.
     */
    public ShapeLayout(int width, int height) {
        // shapes is not declared in this class, so it is the superclass field; assigning a new
        // list here means each instance starts its catalogue from nothing and fills it in
        // constructor order.
        shapes = new ArrayList<>();
        // The working buffer for the current block; it is reassigned from each helper's return
        // value, so code below must always use the variable and never an earlier reference to the
        // list.
        ArrayList<PointF[]> points = new ArrayList<>();
        // Reused for every block that builds a PolygonGroup; it is reassigned each time before its
        // fields are set.
        PolygonGroup layout;
        // Holding the sizes as floats keeps every product below in float; with width 400 and
        // height 300, normalWidth * 0.8f gives 320.
        float normalWidth = width;
        float normalHeight = height;
        // Used only where a corner sits on the vertical midline; with width 400 it is 200, the
        // same value as normalWidth * 0.5f.
        float halfWidth = normalWidth / 2f;

        // Left half as a rectangle listed from the bottom-left corner; with 400 by 300 its corners
        // are (0,300), (200,300), (200,0) and (0,0).
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(halfWidth, normalHeight * 1),
                new PointF(normalWidth * 0.5f, normalHeight * 0),
                new PointF(normalWidth * 0, normalHeight * 0)
        });
        // Right half; its left edge at x 200 is the same line as the first polygon's right edge,
        // so the two panes meet without a gap or an overlap.
        points.add(new PointF[]{
                new PointF(normalWidth * 0.5f, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1),
                new PointF(halfWidth, normalHeight * 1)
        });
        // Split blocks like this one build no PolygonGroup here and set no closed, irregular or
        // style values in this class; whatever is built from points happens inside mergeGroups.
        points = SharedHelpers.mergeGroups(points, shapes);

        // Horizontal split at half height: this bottom pane spans y 150 to 300 for a height of
        // 300, and the next pane spans 0 to 150.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0.5f),
                new PointF(normalWidth * 1, normalHeight * 0.5f),
                new PointF(normalWidth * 1, normalHeight * 1)
        });

        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 0.5f),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0.5f)
        });
        // Same merge path as the vertical split above, now for the top and bottom halves.
        points = SharedHelpers.mergeGroups(points, shapes);

        // Two rectangles that overlap instead of tiling: this one spans x 0 to 320 and y 0 to 216
        // for 400 by 300, and the next spans x 200 to 400 and y 165 to 300, so both cover x 200 to
        // 320, y 165 to 216.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 0.72f),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 0.8f, normalHeight * 0),
                new PointF(normalWidth * 0.8f, normalHeight * 0.72f)
        });
        // Listed from its top-right corner, (400,165) for 400 by 300, then going down, left and
        // back up.
        points.add(new PointF[]{
                new PointF(normalWidth * 1, normalHeight * 0.55f),
                new PointF(normalWidth * 1, normalHeight * 1),
                new PointF(halfWidth, normalHeight * 1),
                new PointF(halfWidth, normalHeight * 0.55f)
        });
        // From here the layout goes through the PolygonGroup path: build, set flags, add order
        // entries, then addGroup.
        layout = new PolygonGroup(points);
        // Every PolygonGroup built in this constructor sets closed to false straight after
        // construction and before any style or order call.
        layout.closed = false;
        // The blocks that call insertAt pass the same second value to the following
        // addEntryWithStyle call; here both are 0, in later blocks 1 or 9.
        SharedHelpers.insertAt(0, 0, layout.order);
        // Both arguments around the order list are fixed per block; only the second value changes
        // between blocks (0, 1, 9, 35 or 7), while the first and the last stay 1.
        SharedHelpers.addEntryWithStyle(1, 0, layout.order, layout, 1);
        // The returned list becomes points, so the next block's polygons are appended to it rather
        // than to the list just wrapped in layout.
        points = SharedHelpers.addGroup(shapes, layout);
        // Overlapping pair again: this rectangle spans x 0 to 280 and y 90 to 300 for 400 by 300,
        // the next spans x 220 to 400 and y 0 to 135, so they share x 220 to 280, y 90 to 135.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0.3f),
                new PointF(normalWidth * 0.7f, normalHeight * 0.3f),
                new PointF(normalWidth * 0.7f, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0.45f),
                new PointF(normalWidth * 0.55f, normalHeight * 0.45f),
                new PointF(normalWidth * 0.55f, normalHeight * 0)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        SharedHelpers.insertAt(0, 1, layout.order);
        SharedHelpers.addEntryWithStyle(1, 1, layout.order, layout, 1);
        points = SharedHelpers.addGroup(shapes, layout);

        // Left pane from x 0 to 0.6 of the width and right pane from 0.4 to 1, so for width 400
        // they overlap in the strip x 160 to 240.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0.6f, normalHeight * 1),
                new PointF(normalWidth * 0.6f, normalHeight * 0),
                new PointF(normalWidth * 0, normalHeight * 0)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.4f, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1),
                new PointF(normalWidth * 0.4f, normalHeight * 1)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        SharedHelpers.insertAt(0, 0, layout.order);
        SharedHelpers.addEntryWithStyle(1, 0, layout.order, layout, 1);
        points = SharedHelpers.addGroup(shapes, layout);
        // Same geometry as the block above; the layouts differ only in the value passed to
        // insertAt and addEntryWithStyle, 9 here instead of 0.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0.6f, normalHeight * 1),
                new PointF(normalWidth * 0.6f, normalHeight * 0),
                new PointF(normalWidth * 0, normalHeight * 0)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.4f, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1),
                new PointF(normalWidth * 0.4f, normalHeight * 1)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        SharedHelpers.insertAt(0, 9, layout.order);
        SharedHelpers.addEntryWithStyle(1, 9, layout.order, layout, 1);
        points = SharedHelpers.addGroup(shapes, layout);
        // A third copy of the overlapping vertical panes, this time with the value 1 in both order
        // calls.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0.6f, normalHeight * 1),
                new PointF(normalWidth * 0.6f, normalHeight * 0),
                new PointF(normalWidth * 0, normalHeight * 0)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.4f, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1),
                new PointF(normalWidth * 0.4f, normalHeight * 1)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        SharedHelpers.insertAt(0, 1, layout.order);
        SharedHelpers.addEntryWithStyle(1, 1, layout.order, layout, 1);
        points = SharedHelpers.addGroup(shapes, layout);

        // Frame layouts start with a polygon covering the whole area, listed from the bottom-left
        // corner up, across and down.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        // Inset rectangle at 13 percent from each edge: (52,39) to (348,261) for 400 by 300. It
        // runs down, across and up, the opposite turning direction from the outer polygon.
        points.add(new PointF[]{
                new PointF(normalWidth * 0.13f, normalHeight * 0.13f),
                new PointF(normalWidth * 0.13f, normalHeight * 0.87f),
                new PointF(normalWidth * 0.87f, normalHeight * 0.87f),
                new PointF(normalWidth * 0.87f, normalHeight * 0.13f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        // Frame blocks make only the addEntryWithStyle call and skip insertAt; the second value is
        // 0 here, 1, 35, 9 or 7 in later frames.
        SharedHelpers.addEntryWithStyle(1, 0, layout.order, layout, 1);
        points = SharedHelpers.addGroup(shapes, layout);
        // Same frame with a deeper inset at 23 percent: (92,69) to (308,231) for 400 by 300.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.23f, normalHeight * 0.23f),
                new PointF(normalWidth * 0.23f, normalHeight * 0.77f),
                new PointF(normalWidth * 0.77f, normalHeight * 0.77f),
                new PointF(normalWidth * 0.77f, normalHeight * 0.23f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        SharedHelpers.addEntryWithStyle(1, 1, layout.order, layout, 1);
        points = SharedHelpers.addGroup(shapes, layout);
        // Inset at 17 percent, giving (68,51) to (332,249) for 400 by 300; its entry call below
        // passes 35.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.17f, normalHeight * 0.17f),
                new PointF(normalWidth * 0.17f, normalHeight * 0.83f),
                new PointF(normalWidth * 0.83f, normalHeight * 0.83f),
                new PointF(normalWidth * 0.83f, normalHeight * 0.17f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        SharedHelpers.addEntryWithStyle(1, 35, layout.order, layout, 1);
        points = SharedHelpers.addGroup(shapes, layout);
        // Same outer polygon and 23 percent inset as two blocks above; only the style handling
        // differs.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.23f, normalHeight * 0.23f),
                new PointF(normalWidth * 0.23f, normalHeight * 0.77f),
                new PointF(normalWidth * 0.77f, normalHeight * 0.77f),
                new PointF(normalWidth * 0.77f, normalHeight * 0.23f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        // These layouts call setStyle directly instead of using the entry helper, so
        // layout.order stays without the entries the helper calls would add.
        layout.setStyle(1);
        points = SharedHelpers.addGroup(shapes, layout);
        // Full-area polygon paired with a triangle inside it, no entry call, only setStyle.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        // Triangle pointing up: apex (200,60), base corners (338.4,240) and (61.6,240) for 400 by
        // 300, so the base is 276.8 wide and the triangle is 180 tall.
        points.add(new PointF[]{
                new PointF(normalWidth * 0.5f, normalHeight * 0.2f),
                new PointF(normalWidth * 0.846f, normalHeight * 0.8f),
                new PointF(normalWidth * 0.154f, normalHeight * 0.8f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        layout.setStyle(1);
        points = SharedHelpers.addGroup(shapes, layout);
        // Split at one third of the height: this bottom pane spans y 100 to 300 for height 300 and
        // the top pane spans 0 to 100, with both sharing the same float fraction so the edge
        // matches exactly.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0.33333334f),
                new PointF(normalWidth * 1, normalHeight * 0.33333334f),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 0.33333334f),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0.33333334f)
        });
        // Merged through the same path as the other straight splits.
        points = SharedHelpers.mergeGroups(points, shapes);

        // Repeats the 13 percent frame, this time with 7 in the entry call.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.13f, normalHeight * 0.13f),
                new PointF(normalWidth * 0.13f, normalHeight * 0.87f),
                new PointF(normalWidth * 0.87f, normalHeight * 0.87f),
                new PointF(normalWidth * 0.87f, normalHeight * 0.13f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        SharedHelpers.addEntryWithStyle(1, 7, layout.order, layout, 1);
        points = SharedHelpers.addGroup(shapes, layout);
        // Bottom pane with a zigzag top edge: for 400 by 300 the seam runs through x 0, 66.68,
        // 133.2, 200, 266.68, 333.32, 400 with y alternating between about 175 and 125.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0.5833f),
                new PointF(normalWidth * 0.1667f, normalHeight * 0.41667f),
                new PointF(normalWidth * 0.333f, normalHeight * 0.5833f),
                new PointF(normalWidth * 0.5f, normalHeight * 0.41667f),
                new PointF(normalWidth * 0.6667f, normalHeight * 0.5833f),
                new PointF(normalWidth * 0.8333f, normalHeight * 0.41667f),
                new PointF(width * 1, height * 0.5833f),
                new PointF(width * 1, height * 1)
        });
        // Top pane listing the same seam vertices in reverse, so the two panes share every seam
        // point. Mixing width with normalWidth gives the same coordinates, since width * 0 and
        // width * 1 are int products turned into float when passed, and height * 0.5833f promotes
        // height to float first.
        points.add(new PointF[]{
                new PointF(width * 0, height * 0.5833f),
                new PointF(width * 0, height * 0),
                new PointF(width * 1, height * 0),
                new PointF(width * 1, height * 0.5833f),
                new PointF(normalWidth * 0.8333f, normalHeight * 0.41667f),
                new PointF(normalWidth * 0.6667f, normalHeight * 0.5833f),
                new PointF(normalWidth * 0.5f, normalHeight * 0.41667f),
                new PointF(normalWidth * 0.333f, normalHeight * 0.5833f),
                new PointF(normalWidth * 0.1667f, normalHeight * 0.41667f)
        });
        // Zigzag layouts set irregular to true and make no style or order call in this class.
        layout = new PolygonGroup(points);
        layout.closed = false;
        layout.irregular = true;
        points = SharedHelpers.addGroup(shapes, layout);

        // Another 13 percent frame, with 9 in its entry call.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.13f, normalHeight * 0.13f),
                new PointF(normalWidth * 0.13f, normalHeight * 0.87f),
                new PointF(normalWidth * 0.87f, normalHeight * 0.87f),
                new PointF(normalWidth * 0.87f, normalHeight * 0.13f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        SharedHelpers.addEntryWithStyle(1, 9, layout.order, layout, 1);
        points = SharedHelpers.addGroup(shapes, layout);
        // Slanted split: the shared edge runs from (0,150) on the left to (400,100) on the right
        // for 400 by 300, so the bottom pane is taller on the right side.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0.5f),
                new PointF(normalWidth * 1, normalHeight * 0.33333334f),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 0.5f),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0.33333334f)
        });
        points = SharedHelpers.mergeGroups(points, shapes);

        // Straight split at two thirds of the height: the seam is at y 200 for height 300.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0.6666667f),
                new PointF(normalWidth * 1, normalHeight * 0.6666667f),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 0.6666667f),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0.6666667f)
        });
        points = SharedHelpers.mergeGroups(points, shapes);
        // Slant in the opposite direction from the earlier one: the seam goes from (0,100) down to
        // (400,200) for 400 by 300.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0.33333334f),
                new PointF(normalWidth * 1, normalHeight * 0.6666667f),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 0.33333334f),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0.6666667f)
        });
        points = SharedHelpers.mergeGroups(points, shapes);
        // Frame whose inset is pushed toward the bottom-right corner rather than centred.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        // Inset square in fractions, 0.55 to 0.88 on both axes: x 220 to 352 and y 165 to 264 for
        // 400 by 300.
        points.add(new PointF[]{
                new PointF(normalWidth * 0.55f, normalHeight * 0.55f),
                new PointF(normalWidth * 0.55f, normalHeight * 0.88f),
                new PointF(normalWidth * 0.88f, normalHeight * 0.88f),
                new PointF(normalWidth * 0.88f, normalHeight * 0.55f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        layout.setStyle(1);
        points = SharedHelpers.addGroup(shapes, layout);

        // Larger off-centre inset from x 0.4 to 0.88 and y 0.45 to 0.93: (160,135) to (352,279)
        // for 400 by 300.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.4f, normalHeight * 0.45f),
                new PointF(normalWidth * 0.4f, normalHeight * 0.93f),
                new PointF(normalWidth * 0.88f, normalHeight * 0.93f),
                new PointF(normalWidth * 0.88f, normalHeight * 0.45f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        SharedHelpers.addEntryWithStyle(1, 1, layout.order, layout, 1);
        points = SharedHelpers.addGroup(shapes, layout);

        // Same geometry as the block above; only the entry value changes, from 1 to 0.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.4f, normalHeight * 0.45f),
                new PointF(normalWidth * 0.4f, normalHeight * 0.93f),
                new PointF(normalWidth * 0.88f, normalHeight * 0.93f),
                new PointF(normalWidth * 0.88f, normalHeight * 0.45f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        SharedHelpers.addEntryWithStyle(1, 0, layout.order, layout, 1);
        points = SharedHelpers.addGroup(shapes, layout);

        // Vertical split at one third of the width: the seam is at x about 133.33 for width 400.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 0.33333334f, normalHeight * 0),
                new PointF(normalWidth * 0.33333334f, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.33333334f, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1),
                new PointF(normalWidth * 0.33333334f, normalHeight * 1)
        });
        points = SharedHelpers.mergeGroups(points, shapes);

        // Slanted vertical split: the seam runs from (133.33,0) at the top to (266.67,300) at the
        // bottom for 400 by 300.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 0.33333334f, normalHeight * 0),
                new PointF(normalWidth * 0.6666667f, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.33333334f, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1),
                new PointF(normalWidth * 0.6666667f, normalHeight * 1)
        });
        points = SharedHelpers.mergeGroups(points, shapes);

        // Vertical split at two thirds of the width, x about 266.67 for width 400.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 0.6666667f, normalHeight * 0),
                new PointF(normalWidth * 0.6666667f, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.6666667f, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1),
                new PointF(normalWidth * 0.6666667f, normalHeight * 1)
        });
        points = SharedHelpers.mergeGroups(points, shapes);

        // Slant mirrored from two blocks above: the seam runs from (266.67,0) to (133.33,300).
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 0.6666667f, normalHeight * 0),
                new PointF(normalWidth * 0.33333334f, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.6666667f, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1),
                new PointF(normalWidth * 0.33333334f, normalHeight * 1)
        });
        points = SharedHelpers.mergeGroups(points, shapes);

        // Right pane with a zigzag left edge: for 400 by 300 the seam alternates x between about
        // 233.3 and 166.7 at y 0, 50, 99.9, 150, 200, 250 and 300.
        points.add(new PointF[]{
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 0.5833f, normalHeight * 0),
                new PointF(normalWidth * 0.41667f, normalHeight * 0.1667f),
                new PointF(normalWidth * 0.5833f, normalHeight * 0.333f),
                new PointF(normalWidth * 0.41667f, normalHeight * 0.5f),
                new PointF(normalWidth * 0.5833f, normalHeight * 0.6667f),
                new PointF(normalWidth * 0.41667f, normalHeight * 0.8333f),
                new PointF(normalWidth * 0.5833f, height * 1),
                new PointF(width * 1, height * 1)
        });
        // Left pane tracing the same seam from the bottom back up, so both panes share the zigzag
        // vertices exactly, as in the horizontal zigzag.
        points.add(new PointF[]{
                new PointF(normalWidth * 0.5833f, height * 0),
                new PointF(width * 0, height * 0),
                new PointF(width * 0, height * 1),
                new PointF(normalWidth * 0.5833f, height * 1),
                new PointF(normalWidth * 0.41667f, normalHeight * 0.8333f),
                new PointF(normalWidth * 0.5833f, normalHeight * 0.6667f),
                new PointF(normalWidth * 0.41667f, normalHeight * 0.5f),
                new PointF(normalWidth * 0.5833f, normalHeight * 0.333f),
                new PointF(normalWidth * 0.41667f, normalHeight * 0.1667f)
        });
        // Marked irregular, the same flag the horizontal zigzag layout sets.
        layout = new PolygonGroup(points);
        layout.closed = false;
        layout.irregular = true;
        points = SharedHelpers.addGroup(shapes, layout);

        // Frame with a six-vertex inset instead of a rectangle.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        // Inset corners for 400 by 300: (100,105), (200,60), (300,105), (300,195), (200,240),
        // (100,195), taken clockwise on screen.
        points.add(new PointF[]{
                new PointF(normalWidth * 0.25f, normalHeight * 0.35f),
                new PointF(normalWidth * 0.5f, normalHeight * 0.2f),
                new PointF(normalWidth * 0.75f, normalHeight * 0.35f),
                new PointF(normalWidth * 0.75f, normalHeight * 0.65f),
                new PointF(normalWidth * 0.5f, normalHeight * 0.8f),
                new PointF(normalWidth * 0.25f, normalHeight * 0.65f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        layout.setStyle(1);
        points = SharedHelpers.addGroup(shapes, layout);

        // Frame with a four-vertex diamond inset: (200,75), (300,150), (200,225) and (100,150) for
        // 400 by 300.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        points.add(new PointF[]{
                new PointF(normalWidth * 0.5f, normalHeight * 0.25f),
                new PointF(normalWidth * 0.75f, normalHeight * 0.5f),
                new PointF(normalWidth * 0.5f, normalHeight * 0.75f),
                new PointF(normalWidth * 0.25f, normalHeight * 0.5f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        layout.setStyle(1);
        points = SharedHelpers.addGroup(shapes, layout);

        // Frame with a five-vertex inset.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        // Its corners span x about 88.1 to 311.9 and y about 78.6 to 238.3 for 400 by 300, and the
        // two lower side corners share the same y value.
        points.add(new PointF[]{
                new PointF(normalWidth * 0.32738096f, normalHeight * 0.26190478f),
                new PointF(normalWidth * 0.67261904f, normalHeight * 0.26190478f),
                new PointF(normalWidth * 0.7797619f, normalHeight * 0.5909864f),
                new PointF(normalWidth * 0.5f, normalHeight * 0.7942177f),
                new PointF(normalWidth * 0.22023809f, normalHeight * 0.5909864f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        layout.setStyle(1);
        points = SharedHelpers.addGroup(shapes, layout);

        // Last frame layout, paired with a triangle pointing down.
        points.add(new PointF[]{
                new PointF(normalWidth * 0, normalHeight * 1),
                new PointF(normalWidth * 0, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 0),
                new PointF(normalWidth * 1, normalHeight * 1)
        });
        // Mirror of the earlier triangle: apex at (200,240), top corners at (338.4,60) and
        // (61.6,60) for 400 by 300.
        points.add(new PointF[]{
                new PointF(normalWidth * 0.5f, normalHeight * 0.8f),
                new PointF(normalWidth * 0.846f, normalHeight * 0.2f),
                new PointF(normalWidth * 0.154f, normalHeight * 0.2f)
        });
        layout = new PolygonGroup(points);
        layout.closed = false;
        layout.setStyle(1);
        // The final layout is added straight to shapes, while every earlier layout is added through
        // a helper. Nothing reuses points after this line, so no fresh list is needed.
        shapes.add(layout);
    }
}
