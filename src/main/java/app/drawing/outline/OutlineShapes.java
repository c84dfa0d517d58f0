/*
 * Fills the inherited "shapes" list, in a fixed order, with layouts of mostly three polygons whose
 * corners are fractions of the given width and height. Each block adds point arrays to a list. It
 * then either wraps that list in a PolygonGroup, with closed set false and optional order entries
 * or a style, and passes it to SharedHelpers.addGroup, or passes the bare list with "shapes" to
 * SharedHelpers.mergeGroups. Both helpers return the list the next block fills, so the blocks form
 * one chain and must run in source order. The chain ends with a PolygonGroup added straight to
 * "shapes".
 */
package app.drawing.outline;

import android.graphics.PointF;

import app.drawing.template.CropDefaults;
import app.drawing.template.PolygonGroup;
import f.b.a.a.SharedHelpers;

import java.util.ArrayList;

/**
 * Builds the fixed list of outline layouts, each a PolygonGroup of three polygons scaled to the
 * drawing size. The order in which groups reach "shapes" is the order of the list, so inserting or
 * moving a block shifts the position of every group after it.
 */
public class OutlineShapes extends CropDefaults {
    /**
     * All work happens in this constructor, and the sizes are not checked. A width or height of
     * zero moves every corner of a layout onto the zero edge, and each group is still added.
     */
    public OutlineShapes(int drawingWidth, int drawingHeight) {

        // Each w * f and h * f below turns the int into a float before multiplying, so w = 1080
        // with 0.5f gives 540.0f and no integer division takes place.
        int w = drawingWidth;
        // Ints above 2^24 (16777216) lose precision once turned into float, so very large sizes
        // would round the corner values.
        int h = drawingHeight;

        // "shapes" must exist before the first addGroup call, because every addGroup and
        // mergeGroups call below receives it.
        shapes = new ArrayList<>();
        new ArrayList<>();
        // Only the first list of the chain is created with new ArrayList. Every later list is the
        // return value of addGroup or mergeGroups.
        ArrayList<PointF[]> segList = new ArrayList<>();

        // Every shape is built from polygons whose corners are fractions of the drawing width and height.
        segList.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0f, h * 0.5f), new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 0f)});
        // The two halves share the edge at y = 0.5h. With h = 800 that edge is 400, so the top
        // half ends and the bottom half starts at the same float value.
        segList.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.5f)});
        // The third polygon is inset by 20% on each side. With w = 1000 and h = 800 it spans x
        // from 200 to 800 and y from 160 to 640, overlapping both halves.
        segList.add(new PointF[]{new PointF(w * 0.2f, h * 0.2f), new PointF(w * 0.2f, h * 0.8f), new PointF(w * 0.8f, h * 0.8f), new PointF(w * 0.8f, h * 0.2f)});

        // All three point arrays are in the list before the group is constructed. Every later
        // block keeps this order too.
        PolygonGroup shapePath = new PolygonGroup(segList);
        // The flag is written as a plain field. The style, by contrast, is set through setStyle in
        // the blocks that use one.
        shapePath.closed = false;
        // The anchor is set on index 2, the inset rectangle added third. Here shapePath is passed
        // both as the owner of "order" and as a separate argument.
        SharedHelpers.addEntryWithStyle(2, 0, shapePath.order, shapePath, 2);
        // The list returned here becomes the polygon list for the next PolygonGroup, so each block
        // fills the list produced by the block before it. Reusing an earlier list would put
        // polygons into a group already stored in "shapes".
        ArrayList<PointF[]> segments2 = SharedHelpers.addGroup(shapes, shapePath);

        // With h = 1920, the factor 0.416015625f gives y = 798.75f for the lower edge of this top
        // band.
        segments2.add(new PointF[]{new PointF(w * 0f, h * 0.416015625f), new PointF(w * 1f, h * 0.416015625f), new PointF(w * 1f, h * 0f), new PointF(w * 0f, h * 0f)});
        // The bands overlap. This middle band (0.25h to 0.768h) overlaps the top band, which
        // reaches 0.416015625h, and the bottom band, which starts at 0.6h. With h = 1000 the
        // overlaps are 250 to about 416 and 600 to 768.
        segments2.add(new PointF[]{new PointF(w * 0f, h * 0.768f), new PointF(w * 0f, h * 0.25f), new PointF(w * 1f, h * 0.25f), new PointF(w * 1f, h * 0.768f)});
        segments2.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0f, h * 0.6f), new PointF(w * 1f, h * 0.6f), new PointF(w * 1f, h * 1f)});

        PolygonGroup shape_path2 = new PolygonGroup(segments2);
        shape_path2.closed = false;
        // The first argument of insertAt is an index, the second a value, and the third this
        // group's order. Indices 0, 1 and 2 get one call each, one for each of the three polygons
        // added above.
        SharedHelpers.insertAt(0, 105, shape_path2.order);
        SharedHelpers.insertAt(1, 106, shape_path2.order);
        SharedHelpers.insertAt(2, 107, shape_path2.order);
        // Here the value rises by one per index (105, 106, 107). Later blocks repeat one value for
        // all three indices instead.
        ArrayList<PointF[]> segments3 = SharedHelpers.addGroup(shapes, shape_path2);

        // The left panel ends at x = 0.69726562w and the right panel starts at 0.31345314w, so the
        // two overlap. With w = 1000 the overlap runs from about 313.45 to 697.27.
        segments3.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.69726562f, h * 0f), new PointF(w * 0.69726562f, h * 1f), new PointF(w * 0f, h * 1f)});
        segments3.add(new PointF[]{new PointF(w * 0.31345314f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.31345314f, h * 1f)});
        // This inset is not centred. With w = h = 1000 it spans x from 142 to 840 and y from 182
        // to 805.
        segments3.add(new PointF[]{new PointF(w * 0.142f, h * 0.182f), new PointF(w * 0.84f, h * 0.182f), new PointF(w * 0.84f, h * 0.805f), new PointF(w * 0.142f, h * 0.805f)});

        PolygonGroup shape_path3 = new PolygonGroup(segments3);
        shape_path3.closed = false;
        // Indices 0 and 1 go through insertAt, while index 2 goes through addEntryWithStyle below.
        // Changing which helper gets which index changes the polygon that the addEntryWithStyle
        // call applies to.
        SharedHelpers.insertAt(0, 75, shape_path3.order);
        SharedHelpers.insertAt(1, 77, shape_path3.order);
        // This shape mixes two insertAt calls with one addEntryWithStyle call on index 2. Index 2 is the
        // inset rectangle added last, so it must stay third in the list.
        SharedHelpers.addEntryWithStyle(2, 76, shape_path3.order, shape_path3, 2);
        ArrayList<PointF[]> segments4 = SharedHelpers.addGroup(shapes, shape_path3);

        segments4.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0f)});
        segments4.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0f)});
        // The third polygon is a diamond through the quarter points. With w = h = 400 its corners
        // are (100,200), (200,300), (300,200) and (200,100).
        segments4.add(new PointF[]{new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.75f, h * 0.5f), new PointF(w * 0.5f, h * 0.25f)});

        PolygonGroup shape_path4 = new PolygonGroup(segments4);
        // Style 2 is set on this instance before addGroup receives it.
        shape_path4.closed = false;
        // Mode 2 is set on the shape itself rather than through f.b.a.a.SharedHelpers. Of the shapes that get
        // their own PolygonGroup, only this one and the two later ones built from the same pattern do
        // this.
        shape_path4.setStyle(2);
        ArrayList<PointF[]> segments5 = SharedHelpers.addGroup(shapes, shape_path4);

        // Left half at full height. The right half is split at 0.5h into two quarters, so with w =
        // h = 600 each quarter is 300 by 300.
        segments5.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0f)});
        segments5.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 0f)});
        // The local name changes nothing. The array is added once and not touched again, like
        // every other array here.
        PointF[] lowerRight = {new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.5f)};
        segments5.add(lowerRight);

        PolygonGroup shape_path5 = new PolygonGroup(segments5);
        shape_path5.closed = false;
        // This block uses the run 99 to 101. The next block uses 102 to 104, and the second layout
        // used 105 to 107.
        SharedHelpers.insertAt(0, 99, shape_path5.order);
        SharedHelpers.insertAt(1, 100, shape_path5.order);
        SharedHelpers.insertAt(2, 101, shape_path5.order);
        ArrayList<PointF[]> segments6 = SharedHelpers.addGroup(shapes, shape_path5);

        // The top piece reaches 0.65h, while the two lower quarters start at 0.5h. With h = 1000
        // they overlap from y = 500 to 650.
        segments6.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0f, h * 0.65f), new PointF(w * 1f, h * 0.65f), new PointF(w * 1f, h * 0f)});
        segments6.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0.5f)});
        segments6.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.5f)});

        PolygonGroup shape_path6 = new PolygonGroup(segments6);
        shape_path6.closed = false;
        // The values continue the run from the block above: 102, 103, 104 for indices 0, 1, 2.
        SharedHelpers.insertAt(0, 102, shape_path6.order);
        SharedHelpers.insertAt(1, 103, shape_path6.order);
        SharedHelpers.insertAt(2, 104, shape_path6.order);
        ArrayList<PointF[]> segments7 = SharedHelpers.addGroup(shapes, shape_path6);

        segments7.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0f)});
        segments7.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0f)});
        // These are the same inset points as in the first layout, but here they sit over left and
        // right halves rather than top and bottom ones.
        segments7.add(new PointF[]{new PointF(w * 0.2f, h * 0.2f), new PointF(w * 0.2f, h * 0.8f), new PointF(w * 0.8f, h * 0.8f), new PointF(w * 0.8f, h * 0.2f)});

        PolygonGroup shape_path7 = new PolygonGroup(segments7);
        shape_path7.closed = false;
        // Unlike the first layout's call, which passes 0, this one passes 9 as the second
        // argument.
        SharedHelpers.addEntryWithStyle(2, 9, shape_path7.order, shape_path7, 2);
        ArrayList<PointF[]> segments8 = SharedHelpers.addGroup(shapes, shape_path7);

        // These three polygons repeat the first layout point for point. Only the value 1 given to
        // addEntryWithStyle below differs from the 0 used there.
        segments8.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0f, h * 0.5f), new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 0f)});
        segments8.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.5f)});
        segments8.add(new PointF[]{new PointF(w * 0.2f, h * 0.2f), new PointF(w * 0.2f, h * 0.8f), new PointF(w * 0.8f, h * 0.8f), new PointF(w * 0.8f, h * 0.2f)});

        PolygonGroup shape_path8 = new PolygonGroup(segments8);
        shape_path8.closed = false;
        SharedHelpers.addEntryWithStyle(2, 1, shape_path8.order, shape_path8, 2);
        ArrayList<PointF[]> segments9 = SharedHelpers.addGroup(shapes, shape_path8);

        // The left halves end at 0.58w and the right strip starts at 0.42w. With w = 500 they
        // overlap from x = 210 to 290 inside the band from 0.25h to 0.75h.
        segments9.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0f, h * 0.5f), new PointF(w * 0.58f, h * 0.5f), new PointF(w * 0.58f, h * 0f)});
        segments9.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 1f), new PointF(w * 0.58f, h * 1f), new PointF(w * 0.58f, h * 0.5f)});
        segments9.add(new PointF[]{new PointF(w * 0.42f, h * 0.25f), new PointF(w * 0.42f, h * 0.75f), new PointF(w * 1f, h * 0.75f), new PointF(w * 1f, h * 0.25f)});

        PolygonGroup shape_path9 = new PolygonGroup(segments9);
        shape_path9.closed = false;
        // The same value 9 goes to all three indices, not a rising run as in earlier blocks.
        SharedHelpers.insertAt(0, 9, shape_path9.order);
        SharedHelpers.insertAt(1, 9, shape_path9.order);
        SharedHelpers.insertAt(2, 9, shape_path9.order);
        ArrayList<PointF[]> segments10 = SharedHelpers.addGroup(shapes, shape_path9);

        // Mirror of the layout above: the right halves start at 0.46w and the left strip ends at
        // 0.54w. With w = 500 the overlap runs from 230 to 270.
        segments10.add(new PointF[]{new PointF(w * 0.46f, h * 0f), new PointF(w * 0.46f, h * 0.5f), new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 0f)});
        segments10.add(new PointF[]{new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 1f), new PointF(w * 0.46f, h * 1f), new PointF(w * 0.46f, h * 0.5f)});
        segments10.add(new PointF[]{new PointF(w * 0f, h * 0.25f), new PointF(w * 0f, h * 0.75f), new PointF(w * 0.54f, h * 0.75f), new PointF(w * 0.54f, h * 0.25f)});

        PolygonGroup shape_path10 = new PolygonGroup(segments10);
        shape_path10.closed = false;
        // Value 0 is repeated for all three indices, the same pattern as the 9, 9, 9 block above.
        SharedHelpers.insertAt(0, 0, shape_path10.order);
        SharedHelpers.insertAt(1, 0, shape_path10.order);
        SharedHelpers.insertAt(2, 0, shape_path10.order);
        ArrayList<PointF[]> segments11 = SharedHelpers.addGroup(shapes, shape_path10);

        // A 0.02 margin is kept at the top and left. With w = h = 1000 each upper square is 480
        // wide, with a gap of 20 from x = 500 to 520.
        segments11.add(new PointF[]{new PointF(w * 0.02f, h * 0.02f), new PointF(w * 0.02f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.02f)});
        segments11.add(new PointF[]{new PointF(w * 0.52f, h * 0.02f), new PointF(w * 1f, h * 0.02f), new PointF(w * 1f, h * 0.5f), new PointF(w * 0.52f, h * 0.5f)});
        // The lower band runs from y = 480 to 980, so it overlaps the upper squares, which end at
        // y = 500, by 20 with h = 1000.
        segments11.add(new PointF[]{new PointF(w * 0f, h * 0.48f), new PointF(w * 1f, h * 0.48f), new PointF(w * 1f, h * 0.98f), new PointF(w * 0f, h * 0.98f)});

        PolygonGroup shape_path11 = new PolygonGroup(segments11);
        shape_path11.closed = false;
        // Value 1 is repeated for all three indices.
        SharedHelpers.insertAt(0, 1, shape_path11.order);
        SharedHelpers.insertAt(1, 1, shape_path11.order);
        SharedHelpers.insertAt(2, 1, shape_path11.order);
        ArrayList<PointF[]> segments12 = SharedHelpers.addGroup(shapes, shape_path11);

        // These points match the shape_path7 layout exactly. Only the value 1 passed to
        // addEntryWithStyle below differs from the 9 used there.
        segments12.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0f)});
        segments12.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0f)});
        segments12.add(new PointF[]{new PointF(w * 0.2f, h * 0.2f), new PointF(w * 0.2f, h * 0.8f), new PointF(w * 0.8f, h * 0.8f), new PointF(w * 0.8f, h * 0.2f)});

        PolygonGroup shape_path12 = new PolygonGroup(segments12);
        shape_path12.closed = false;
        SharedHelpers.addEntryWithStyle(2, 1, shape_path12.order, shape_path12, 2);
        ArrayList<PointF[]> segments13 = SharedHelpers.addGroup(shapes, shape_path12);

        // Three vertical thirds. 0.33333334f and 0.6666667f are the closest float values to 1/3
        // and 2/3, so with w = 900 the cuts fall at about 300 and 600. Neighbouring thirds share
        // edges exactly because the same constants are reused.
        segments13.add(new PointF[]{new PointF(w * 0.33333334f, h * 1f), new PointF(w * 0.33333334f, h * 0f), new PointF(w * 0.6666667f, h * 0f), new PointF(w * 0.6666667f, h * 1f)});
        segments13.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0.33333334f, h * 1f), new PointF(w * 0.33333334f, h * 0f), new PointF(w * 0f, h * 0f)});
        segments13.add(new PointF[]{new PointF(w * 0.6666667f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0f), new PointF(w * 0.6666667f, h * 0f)});

        // From here, mergeGroups wraps each layout in a plain PolygonGroup (closed set false, no
        // style or mode setting). Each call takes the list just filled plus "shapes" and returns
        // the list for the next layout.
        ArrayList<PointF[]> segments14 = SharedHelpers.mergeGroups(segments13, shapes);

        // The right half runs at full height, and the left half is split at two thirds of the
        // height. With h = 1200 the cut falls at about 800.
        segments14.add(new PointF[]{new PointF(w * 0.5f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0f), new PointF(w * 0.5f, h * 0f)});
        segments14.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0.6666667f), new PointF(w * 0f, h * 0.6666667f)});
        segments14.add(new PointF[]{new PointF(w * 0f, h * 0.6666667f), new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 0.6666667f)});

        // Like segments13, this list is never wrapped in a PolygonGroup in this code, so no closed
        // flag, order entry or style is set here.
        ArrayList<PointF[]> segments15 = SharedHelpers.mergeGroups(segments14, shapes);

        // This inset uses 0.25 and 0.75 vertically. The first layout's inset uses 0.2 and 0.8 on
        // both axes.
        segments15.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0f, h * 0.5f), new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 0f)});
        segments15.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.5f)});
        segments15.add(new PointF[]{new PointF(w * 0.2f, h * 0.25f), new PointF(w * 0.2f, h * 0.75f), new PointF(w * 0.8f, h * 0.75f), new PointF(w * 0.8f, h * 0.25f)});

        // The chain of mergeGroups results ends here. This list is wrapped in a PolygonGroup and
        // added with addGroup like the first shapes.
        PolygonGroup shape_path13 = new PolygonGroup(segments15);
        // Only the closed flag and style 2 are set here. No order entries are added for this
        // group.
        shape_path13.closed = false;
        shape_path13.setStyle(2);
        ArrayList<PointF[]> segments16 = SharedHelpers.addGroup(shapes, shape_path13);

        // The right third runs at full height, and the left two thirds are split at 0.5h. With w =
        // 900 and h = 600 the pieces are 300 by 600, 600 by 300 and 600 by 300.
        segments16.add(new PointF[]{new PointF(w * 0.6666667f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0f), new PointF(w * 0.6666667f, h * 0f)});
        segments16.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0.6666667f, h * 1f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 0f, h * 0.5f)});
        segments16.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 0f), new PointF(w * 0.6666667f, h * 0f), new PointF(w * 0.6666667f, h * 0.5f)});

        ArrayList<PointF[]> segments17 = SharedHelpers.mergeGroups(segments16, shapes);

        // The left half runs at full height, and the right half is split at 0.5h into two
        // quarters.
        segments17.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0f, h * 0f)});
        segments17.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 0f)});
        segments17.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.5f)});

        ArrayList<PointF[]> segments18 = SharedHelpers.mergeGroups(segments17, shapes);

        // The same inset as in the segments15 layout, but here over left and right halves.
        segments18.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0f)});
        segments18.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0f)});
        segments18.add(new PointF[]{new PointF(w * 0.2f, h * 0.25f), new PointF(w * 0.2f, h * 0.75f), new PointF(w * 0.8f, h * 0.75f), new PointF(w * 0.8f, h * 0.25f)});

        PolygonGroup shape_path14 = new PolygonGroup(segments18);
        shape_path14.closed = false;
        // Style 2 is set here as well. The group built from segments15 is the only other one set
        // this way after the mergeGroups chain starts.
        shape_path14.setStyle(2);
        ArrayList<PointF[]> segments19 = SharedHelpers.addGroup(shapes, shape_path14);

        // The left third runs at full height, and the right two thirds are split at 0.5h.
        segments19.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0.33333334f, h * 1f), new PointF(w * 0.33333334f, h * 0f), new PointF(w * 0f, h * 0f)});
        segments19.add(new PointF[]{new PointF(w * 0.33333334f, h * 0f), new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 0f)});
        segments19.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 0.33333334f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.5f)});

        ArrayList<PointF[]> segments20 = SharedHelpers.mergeGroups(segments19, shapes);

        // The left two thirds run at full height, and the right third is split at 0.5h. With w =
        // 900 the vertical cut is about 600.
        segments20.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0.6666667f, h * 1f), new PointF(w * 0.6666667f, h * 0f), new PointF(w * 0f, h * 0f)});
        segments20.add(new PointF[]{new PointF(w * 0.6666667f, h * 0f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 0f)});
        segments20.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 0.6666667f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.5f)});

        ArrayList<PointF[]> segments21 = SharedHelpers.mergeGroups(segments20, shapes);

        // Three horizontal thirds. Each band shares its cut line with the next through the same
        // float constant, so the bands meet without a gap.
        segments21.add(new PointF[]{new PointF(w * 0f, h * 0.33333334f), new PointF(w * 1f, h * 0.33333334f), new PointF(w * 1f, h * 0f), new PointF(w * 0f, h * 0f)});
        segments21.add(new PointF[]{new PointF(w * 0f, h * 0.6666667f), new PointF(w * 0f, h * 0.33333334f), new PointF(w * 1f, h * 0.33333334f), new PointF(w * 1f, h * 0.6666667f)});
        segments21.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0f, h * 0.6666667f), new PointF(w * 1f, h * 0.6666667f), new PointF(w * 1f, h * 1f)});

        ArrayList<PointF[]> segments22 = SharedHelpers.mergeGroups(segments21, shapes);

        // The top third runs at full width, and the lower two thirds are split at 0.5w.
        segments22.add(new PointF[]{new PointF(w * 0f, h * 0.33333334f), new PointF(w * 1f, h * 0.33333334f), new PointF(w * 1f, h * 0f), new PointF(w * 0f, h * 0f)});
        segments22.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0.33333334f), new PointF(w * 0f, h * 0.33333334f)});
        segments22.add(new PointF[]{new PointF(w * 0.5f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.33333334f)});

        ArrayList<PointF[]> segments23 = SharedHelpers.mergeGroups(segments22, shapes);

        // The bottom half runs at full width, and the top half is split at 0.5w into two quarters.
        segments23.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.5f), new PointF(w * 0f, h * 0.5f)});
        segments23.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 0.5f)});
        segments23.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f)});

        ArrayList<PointF[]> segments24 = SharedHelpers.mergeGroups(segments23, shapes);

        // Bands cut at the quarter heights. With h = 800 they are 200, 400 and 200 tall.
        segments24.add(new PointF[]{new PointF(w * 0f, h * 0.25f), new PointF(w * 1f, h * 0.25f), new PointF(w * 1f, h * 0f), new PointF(w * 0f, h * 0f)});
        segments24.add(new PointF[]{new PointF(w * 0f, h * 0.75f), new PointF(w * 0f, h * 0.25f), new PointF(w * 1f, h * 0.25f), new PointF(w * 1f, h * 0.75f)});
        segments24.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0f, h * 0.75f), new PointF(w * 1f, h * 0.75f), new PointF(w * 1f, h * 1f)});

        ArrayList<PointF[]> segments25 = SharedHelpers.mergeGroups(segments24, shapes);

        // The bottom third runs at full width, and the top two thirds are split at 0.5w.
        segments25.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.6666667f), new PointF(w * 0f, h * 0.6666667f)});
        segments25.add(new PointF[]{new PointF(w * 0f, h * 0.6666667f), new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 0.6666667f)});
        segments25.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.6666667f)});

        ArrayList<PointF[]> segments26 = SharedHelpers.mergeGroups(segments25, shapes);

        // The bottom two thirds run at full width, and the top third is split at 0.5w. With h =
        // 600 the split pieces are 200 tall.
        segments26.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.33333334f), new PointF(w * 0f, h * 0.33333334f)});
        segments26.add(new PointF[]{new PointF(w * 0f, h * 0.33333334f), new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 0.33333334f)});
        segments26.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.33333334f)});

        ArrayList<PointF[]> segments27 = SharedHelpers.mergeGroups(segments26, shapes);

        // Every earlier polygon has four points. Here the middle one is a triangle from the centre
        // to the two bottom corners, which is (50,50), (100,100), (0,100) for w = h = 100.
        segments27.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0f, h * 1f)});
        segments27.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});
        segments27.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.5f, h * 0.5f)});

        // PolygonGroup is built the same way for three- and four-point polygons. Nothing in this file
        // checks the number of points.
        PolygonGroup shape_path15 = new PolygonGroup(segments27);
        shape_path15.closed = false;
        // From here to shape_path36, each list is wrapped and passed to addGroup. No mergeGroups
        // call comes between them.
        ArrayList<PointF[]> segments28 = SharedHelpers.addGroup(shapes, shape_path15);

        // The top triangle meets the centre. With w = h = 100 it is (0,0), (100,0), (50,50). The
        // two four-point pieces split the rest along the vertical line at 0.5w.
        segments28.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 0.5f, h * 0.5f)});
        segments28.add(new PointF[]{new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0.5f)});
        segments28.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0f, h * 1f)});

        PolygonGroup shape_path16 = new PolygonGroup(segments28);
        shape_path16.closed = false;
        ArrayList<PointF[]> segments29 = SharedHelpers.addGroup(shapes, shape_path16);

        // The right triangle has its apex at the centre. The two four-point pieces split the rest
        // along the horizontal line at 0.5h, from the left edge to the centre.
        segments29.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0f, h * 0.5f)});
        segments29.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f)});
        segments29.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});

        PolygonGroup shape_path17 = new PolygonGroup(segments29);
        shape_path17.closed = false;
        ArrayList<PointF[]> segments30 = SharedHelpers.addGroup(shapes, shape_path17);

        // The left triangle has its apex at the centre. The two four-point pieces split the rest
        // along y = 0.5h, from the centre to the right edge.
        segments30.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0f, h * 1f)});
        segments30.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f)});
        segments30.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 1f)});

        PolygonGroup shape_path18 = new PolygonGroup(segments30);
        shape_path18.closed = false;
        ArrayList<PointF[]> segments31 = SharedHelpers.addGroup(shapes, shape_path18);

        // The top and left triangles meet at the centre and fill the half holding the top-left
        // corner. The third triangle is the other half, cut along the diagonal from (w,0) to
        // (0,h).
        segments31.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 0.5f, h * 0.5f)});
        segments31.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0f, h * 1f)});
        segments31.add(new PointF[]{new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});

        PolygonGroup shape_path19 = new PolygonGroup(segments31);
        shape_path19.closed = false;
        ArrayList<PointF[]> segments32 = SharedHelpers.addGroup(shapes, shape_path19);

        // The top and right triangles meet at the centre and together fill the half holding the
        // top-right corner. The third triangle is the half below the diagonal from (0,0) to (w,h).
        segments32.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 0.5f, h * 0.5f)});
        segments32.add(new PointF[]{new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.5f, h * 0.5f)});
        segments32.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});

        PolygonGroup shape_path20 = new PolygonGroup(segments32);
        shape_path20.closed = false;
        ArrayList<PointF[]> segments33 = SharedHelpers.addGroup(shapes, shape_path20);

        // The bottom and right triangles meet at the centre and fill the half holding the
        // bottom-right corner. The third triangle is the half holding the top-left corner.
        segments33.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});
        segments33.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f)});
        segments33.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f)});

        PolygonGroup shape_path21 = new PolygonGroup(segments33);
        shape_path21.closed = false;
        ArrayList<PointF[]> segments34 = SharedHelpers.addGroup(shapes, shape_path21);

        // The first triangle is the half holding the top-right corner. The left and bottom
        // triangles meet at the centre and fill the other half.
        segments34.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f)});
        segments34.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0.5f)});
        segments34.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});

        PolygonGroup shape_path22 = new PolygonGroup(segments34);
        shape_path22.closed = false;
        ArrayList<PointF[]> segments35 = SharedHelpers.addGroup(shapes, shape_path22);

        // The top-left piece slants from (0.5w,0.5h) down to (0,h). With w = h = 200, the bottom
        // piece shares the points (100,100) and (0,200) with it.
        segments35.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0f, h * 1f)});
        segments35.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});
        segments35.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f)});

        PolygonGroup shape_path23 = new PolygonGroup(segments35);
        shape_path23.closed = false;
        ArrayList<PointF[]> segments36 = SharedHelpers.addGroup(shapes, shape_path23);

        // The right piece runs from the top edge down to the bottom-right corner through the
        // centre. The lower piece shares the edge from (0.5w,0.5h) to (w,h) with it.
        segments36.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 0.5f)});
        segments36.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.5f, h * 0.5f)});
        segments36.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});

        PolygonGroup shape_path24 = new PolygonGroup(segments36);
        shape_path24.closed = false;
        ArrayList<PointF[]> segments37 = SharedHelpers.addGroup(shapes, shape_path24);

        // The middle piece of the left column reaches the top-right corner (w,0) and comes back to
        // the centre. The right piece starts from that centre point.
        segments37.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 1f)});
        segments37.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 0.5f, h * 0.5f)});
        segments37.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.5f, h * 1f)});

        PolygonGroup shape_path25 = new PolygonGroup(segments37);
        shape_path25.closed = false;
        ArrayList<PointF[]> segments38 = SharedHelpers.addGroup(shapes, shape_path25);

        // The points are listed from the bottom-right corner. The three pieces meet at the centre,
        // so with w = h = 400 each one has the corner (200,200).
        segments38.add(new PointF[]{new PointF(w * 1f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 0.5f)});
        segments38.add(new PointF[]{new PointF(w * 1f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f)});
        segments38.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0f, h * 1f)});

        PolygonGroup shape_path26 = new PolygonGroup(segments38);
        shape_path26.closed = false;
        ArrayList<PointF[]> segments39 = SharedHelpers.addGroup(shapes, shape_path26);

        // Two parallel cuts, from (0,0.5h) to (w,0) and from (w,0.5h) to (0,h). With h = 600 they
        // start at y = 300.
        segments39.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 0f, h * 0.5f)});
        segments39.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.5f), new PointF(w * 0f, h * 1f)});
        segments39.add(new PointF[]{new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});

        PolygonGroup shape_path27 = new PolygonGroup(segments39);
        shape_path27.closed = false;
        ArrayList<PointF[]> segments40 = SharedHelpers.addGroup(shapes, shape_path27);

        // Two parallel cuts, from (0,0) to (w,0.5h) and from (0,0.5h) to (w,h), mirroring the
        // layout above.
        segments40.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.5f)});
        segments40.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0.5f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 0.5f)});
        segments40.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});

        PolygonGroup shape_path28 = new PolygonGroup(segments40);
        shape_path28.closed = false;
        ArrayList<PointF[]> segments41 = SharedHelpers.addGroup(shapes, shape_path28);

        // Two slanted cuts, from (0.5w,0) to (0,h) and from (w,0) to (0.5w,h). The middle piece is
        // 0.5w wide along both the top and the bottom.
        segments41.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0f, h * 1f)});
        segments41.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0f, h * 1f)});
        segments41.add(new PointF[]{new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.5f, h * 1f)});

        PolygonGroup shape_path29 = new PolygonGroup(segments41);
        shape_path29.closed = false;
        ArrayList<PointF[]> segments42 = SharedHelpers.addGroup(shapes, shape_path29);

        // Mirror of the layout above: cuts from (0,0) to (0.5w,h) and from (0.5w,0) to (w,h).
        segments42.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0f, h * 1f)});
        segments42.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.5f, h * 1f)});
        segments42.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f)});

        PolygonGroup shape_path30 = new PolygonGroup(segments42);
        shape_path30.closed = false;
        ArrayList<PointF[]> segments43 = SharedHelpers.addGroup(shapes, shape_path30);

        // The downward triangle has its apex at the bottom centre (0.5w, h), which is x = 400 for
        // w = 800. The two side triangles fill the corners beside it.
        segments43.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 0.5f, h * 1f)});
        segments43.add(new PointF[]{new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.5f, h * 1f)});
        segments43.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0f, h * 1f)});

        PolygonGroup shape_path31 = new PolygonGroup(segments43);
        shape_path31.closed = false;
        ArrayList<PointF[]> segments44 = SharedHelpers.addGroup(shapes, shape_path31);

        // The upward triangle has its apex at the top centre (0.5w, 0). The side triangles fill
        // the top corners beside it.
        segments44.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 1f)});
        segments44.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f)});
        segments44.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0f, h * 1f)});

        PolygonGroup shape_path32 = new PolygonGroup(segments44);
        shape_path32.closed = false;
        ArrayList<PointF[]> segments45 = SharedHelpers.addGroup(shapes, shape_path32);

        // The middle polygon has six corners, the only one with six in this file. It shares (w,
        // 0.5833333h) with the lower-right triangle; for h = 1200 that is about y = 700.
        segments45.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0f, h * 0.5f)});
        segments45.add(new PointF[]{new PointF(w * 1f, h * 0.5833333f), new PointF(w * 1f, h * 1f), new PointF(w * 0.5f, h * 1f)});
        segments45.add(new PointF[]{new PointF(w * 0.5f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.5833333f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0f, h * 1f), new PointF(w * 0f, h * 0.5f)});

        PolygonGroup shape_path33 = new PolygonGroup(segments45);
        shape_path33.closed = false;
        ArrayList<PointF[]> segments46 = SharedHelpers.addGroup(shapes, shape_path33);

        // The lower two pieces share the point (0.5w,0.5h). With w = 600 and h = 900 the other cut
        // points are (600,300), (0,600) and (400,900).
        segments46.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.33333334f), new PointF(w * 0f, h * 0.6666667f)});
        segments46.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.6666667f, h * 1f)});
        segments46.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1f, h * 0.33333334f), new PointF(w * 1f, h * 1f), new PointF(w * 0.6666667f, h * 1f)});

        PolygonGroup shape_path34 = new PolygonGroup(segments46);
        shape_path34.closed = false;
        ArrayList<PointF[]> segments47 = SharedHelpers.addGroup(shapes, shape_path34);

        // All three pieces share the inner point (0.5833333w, 0.5833333h), which is about
        // (700,700) for w = h = 1200. The last piece has five corners.
        segments47.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.41666666f, h * 0f), new PointF(w * 0.5833333f, h * 0.5833333f), new PointF(w * 0f, h * 0.75f)});
        segments47.add(new PointF[]{new PointF(w * 0.41666666f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.6666667f), new PointF(w * 0.5833333f, h * 0.5833333f)});
        segments47.add(new PointF[]{new PointF(w * 1f, h * 0.6666667f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f), new PointF(w * 0f, h * 0.75f), new PointF(w * 0.5833333f, h * 0.5833333f)});

        PolygonGroup shape_path35 = new PolygonGroup(segments47);
        shape_path35.closed = false;
        ArrayList<PointF[]> segments48 = SharedHelpers.addGroup(shapes, shape_path35);

        // Slanted bands. The left edge is cut at 0.41666666h and 0.75h, the right edge at 0.25h
        // and 0.5833333h. For h = 1200 that is about 500 and 900 on the left and 300 and 700 on
        // the right.
        segments48.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.25f), new PointF(w * 0f, h * 0.41666666f)});
        segments48.add(new PointF[]{new PointF(w * 0f, h * 0.41666666f), new PointF(w * 1f, h * 0.25f), new PointF(w * 1f, h * 0.5833333f), new PointF(w * 0f, h * 0.75f)});
        segments48.add(new PointF[]{new PointF(w * 0f, h * 0.75f), new PointF(w * 1f, h * 0.5833333f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});

        // segments48 through segments52 each go to mergeGroups in turn. Only segments53 is wrapped
        // in a PolygonGroup again.
        ArrayList<PointF[]> segments49 = SharedHelpers.mergeGroups(segments48, shapes);

        // The right half runs at full height, and the left half is split at 0.5h into two
        // quarters.
        segments49.add(new PointF[]{new PointF(w * 0.5f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0f), new PointF(w * 0.5f, h * 0f)});
        segments49.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0.5f, h * 1f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0f, h * 0.5f)});
        segments49.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 0f), new PointF(w * 0.5f, h * 0f), new PointF(w * 0.5f, h * 0.5f)});

        ArrayList<PointF[]> segments50 = SharedHelpers.mergeGroups(segments49, shapes);

        // Slanted the other way. The left edge is cut at 0.25h and 0.75h, the right edge at
        // 0.41666666h and 0.6666667h.
        segments50.add(new PointF[]{new PointF(w * 0f, h * 0.25f), new PointF(w * 0f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.41666666f)});
        segments50.add(new PointF[]{new PointF(w * 1f, h * 0.41666666f), new PointF(w * 1f, h * 0.6666667f), new PointF(w * 0f, h * 0.75f), new PointF(w * 0f, h * 0.25f)});
        segments50.add(new PointF[]{new PointF(w * 0f, h * 0.75f), new PointF(w * 1f, h * 0.6666667f), new PointF(w * 1f, h * 1f), new PointF(w * 0f, h * 1f)});

        ArrayList<PointF[]> segments51 = SharedHelpers.mergeGroups(segments50, shapes);

        // Slanted vertical strips. The top is cut at 0.25w and 0.5833333w, the bottom at
        // 0.41666666w and 0.75w. For w = 1200 that is 300 and about 700 at the top, and about 500
        // and 900 at the bottom.
        segments51.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.25f, h * 0f), new PointF(w * 0.41666666f, h * 1f), new PointF(w * 0f, h * 1f)});
        segments51.add(new PointF[]{new PointF(w * 0.25f, h * 0f), new PointF(w * 0.5833333f, h * 0f), new PointF(w * 0.75f, h * 1f), new PointF(w * 0.41666666f, h * 1f)});
        segments51.add(new PointF[]{new PointF(w * 0.5833333f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.75f, h * 1f)});

        ArrayList<PointF[]> segments52 = SharedHelpers.mergeGroups(segments51, shapes);

        // The top is cut at 0.25w and 0.75w, the bottom at 0.41666666w and 0.6666667w. The middle
        // strip narrows from 0.5w at the top to 0.25w at the bottom.
        segments52.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.25f, h * 0f), new PointF(w * 0.41666666f, h * 1f), new PointF(w * 0f, h * 1f)});
        segments52.add(new PointF[]{new PointF(w * 0.25f, h * 0f), new PointF(w * 0.75f, h * 0f), new PointF(w * 0.6666667f, h * 1f), new PointF(w * 0.41666666f, h * 1f)});
        segments52.add(new PointF[]{new PointF(w * 0.75f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.6666667f, h * 1f)});

        ArrayList<PointF[]> segments53 = SharedHelpers.mergeGroups(segments52, shapes);

        // All three pieces meet at (0.5w, 0.5h), and the right piece has five corners. For w =
        // 1200 the cut at 0.8333333w is about x = 1000.
        segments53.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 0f), new PointF(w * 0.8333333f, h * 0f), new PointF(w * 0.5f, h * 0.5f)});
        segments53.add(new PointF[]{new PointF(w * 0.8333333f, h * 0f), new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 1f), new PointF(w * 0.8333333f, h * 1f), new PointF(w * 0.5f, h * 0.5f)});
        segments53.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.8333333f, h * 1f), new PointF(w * 0f, h * 1f)});

        // segments53 is wrapped in a PolygonGroup and passed to addGroup again, and the returned
        // segments54 is filled for the last layout.
        PolygonGroup shape_path36 = new PolygonGroup(segments53);
        shape_path36.closed = false;
        ArrayList<PointF[]> segments54 = SharedHelpers.addGroup(shapes, shape_path36);

        // The right two thirds run at full height, and the left third is split at 0.5h. This
        // mirrors the layout built from segments20.
        segments54.add(new PointF[]{new PointF(w * 0.33333334f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0f), new PointF(w * 0.33333334f, h * 0f)});
        segments54.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0.33333334f, h * 1f), new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 0f, h * 0.5f)});
        segments54.add(new PointF[]{new PointF(w * 0f, h * 0.5f), new PointF(w * 0f, h * 0f), new PointF(w * 0.33333334f, h * 0f), new PointF(w * 0.33333334f, h * 0.5f)});

        // The last layout is added directly as a new PolygonGroup, with no closed setting, no style
        // and no addGroup call.
        shapes.add(new PolygonGroup(segments54));
    }

}
