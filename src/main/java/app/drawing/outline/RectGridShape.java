/*
 * Fills the inherited shapes list with 71 PolygonGroup objects, each built on a point list holding
 * one four-corner outline of the rectangle from (0,0) to (i,i2). The constructor repeats one fixed
 * cycle per group: add the rectangle to a point list, wrap that list in a PolygonGroup, set its
 * closed flag to false, call SharedHelpers.insertAt on the group's order list (every group after
 * the first), then hand the group and this.shapes to SharedHelpers.addGroup. The list that
 * addGroup returns is the point list the next group is built on, so each group depends on the call
 * made for the one before it. The last group is appended with this.shapes.add instead. Across
 * groups two to 71 the second argument to insertAt takes every value from 0 to 69 exactly once.
 */
package app.drawing.outline;

import android.graphics.PointF;

import java.util.ArrayList;

import f.b.a.a.SharedHelpers;
import app.drawing.template.CropDefaults;
import app.drawing.template.PolygonGroup;

/**
 * Builds the template from 71 polygon groups that all share one rectangle outline sized by the two
 * constructor arguments; groups differ only in the value each passes to a.insertAt.
 */
public class RectGridShape extends CropDefaults {
    /**
     * i sets the x extent and i2 the y extent of every outline, with no range check on either.
     * With i = 0 every corner has x = 0, so the outline collapses to a segment along the y axis. A
     * negative value puts that edge on the other side of the axis.
     */
    public RectGridShape(int i, int i2) {
        // This replaces whatever the field held after the implicit superclass constructor ran. It
        // has to happen before the first addGroup call, because every addGroup call and the final
        // add work on this.shapes.
        this.shapes = new ArrayList();
        // Converting int to float is exact only up to 2^24 in magnitude. For example, 16777217
        // becomes 16777216.0f, so very large sizes place the right edge slightly off.
        float f = (float) i;
        // A float converted from an int is always finite, so this product is 0.0f for i >= 0 and
        // -0.0f for a negative i. Both compare equal to 0 with ==, so the left edge sits at x = 0
        // either way.
        float f2 = 0.0f * f;
        // i2 is converted the same way as i and bounds the y direction of every rectangle.
        float f3 = (float) i2;
        // As with f2, this is 0.0f or -0.0f depending on the sign of i2. The first and last
        // corners of every outline lie on y = 0.
        float f4 = 0.0f * f3;
        // Multiplying by 1.0f leaves f3 unchanged, so the far y edge is exactly the converted i2.
        float f5 = 1.0f * f3;
        // Likewise this equals f, so the right edge is the converted i. The four values f2, f4, f5
        // and f6 are computed once and shared by all 71 outlines.
        float f6 = 1.0f * f;
        // Every group spans the whole i x i2 rectangle; all but the first get an entry in their order list.
        ArrayList arrayList = new ArrayList();
        // Corners run (0,0), (0,i2), (i,i2), (i,0): along the left edge, across the far y edge,
        // then back along the right edge. With i = 100 and i2 = 50 this gives (0,0), (0,50),
        // (100,50), (100,0). The start point is not repeated as a fifth entry.
        arrayList.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        // The first group is the only one that never calls a.insertAt, so its order list is
        // left as the PolygonGroup constructor set it.
        PolygonGroup polygonGroup = new PolygonGroup(arrayList);
        // The closed flag is assigned on every group right after its constructor returns, before
        // the group is passed on. No group keeps whatever value the constructor gave it.
        polygonGroup.closed = false;
        // addGroup receives the shapes list and the finished first group. Its return value, not
        // arrayList, is the list the second rectangle is added to and the second group is built
        // on.
        ArrayList arrayList2 = SharedHelpers.addGroup(this.shapes, polygonGroup);
        // Each outline is a new PointF array holding new PointF objects, so no two rectangles
        // share a point instance. Changing one rectangle's corners in place leaves the others as
        // they are.
        arrayList2.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup2 = new PolygonGroup(arrayList2);
        polygonGroup2.closed = false;
        // insertAt runs after the PolygonGroup constructor, so it acts on the order list as that
        // constructor left it. The first argument is 0 in every call in this constructor; here the
        // second is 3.
        SharedHelpers.insertAt(0, 3, polygonGroup2.order);
        // The code never touches polygonGroup2 after this hand-over. Anything set on a group,
        // closed or order, must therefore be done before its addGroup call.
        ArrayList arrayList3 = SharedHelpers.addGroup(this.shapes, polygonGroup2);
        arrayList3.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup3 = new PolygonGroup(arrayList3);
        polygonGroup3.closed = false;
        // The third group passes 7. Values in this first stretch are not in ascending order,
        // unlike the later run.
        SharedHelpers.insertAt(0, 7, polygonGroup3.order);
        ArrayList arrayList4 = SharedHelpers.addGroup(this.shapes, polygonGroup3);
        arrayList4.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup4 = new PolygonGroup(arrayList4);
        polygonGroup4.closed = false;
        // The fourth group passes 2. This is lower than the values of both groups before it.
        SharedHelpers.insertAt(0, 2, polygonGroup4.order);
        ArrayList arrayList5 = SharedHelpers.addGroup(this.shapes, polygonGroup4);
        arrayList5.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup5 = new PolygonGroup(arrayList5);
        polygonGroup5.closed = false;
        // The fifth group passes 4.
        SharedHelpers.insertAt(0, 4, polygonGroup5.order);
        ArrayList arrayList6 = SharedHelpers.addGroup(this.shapes, polygonGroup5);
        arrayList6.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup6 = new PolygonGroup(arrayList6);
        polygonGroup6.closed = false;
        // The sixth group passes 6.
        SharedHelpers.insertAt(0, 6, polygonGroup6.order);
        ArrayList arrayList7 = SharedHelpers.addGroup(this.shapes, polygonGroup6);
        arrayList7.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup7 = new PolygonGroup(arrayList7);
        polygonGroup7.closed = false;
        // The seventh group passes 10, the highest value of the first stretch.
        SharedHelpers.insertAt(0, 10, polygonGroup7.order);
        ArrayList arrayList8 = SharedHelpers.addGroup(this.shapes, polygonGroup7);
        arrayList8.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup8 = new PolygonGroup(arrayList8);
        polygonGroup8.closed = false;
        // The eighth group passes 9.
        SharedHelpers.insertAt(0, 9, polygonGroup8.order);
        ArrayList arrayList9 = SharedHelpers.addGroup(this.shapes, polygonGroup8);
        arrayList9.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup9 = new PolygonGroup(arrayList9);
        polygonGroup9.closed = false;
        // The lowest value, 0, comes from the ninth group, not the second. In this first stretch a
        // group's value cannot be read from its position.
        SharedHelpers.insertAt(0, 0, polygonGroup9.order);
        ArrayList arrayList10 = SharedHelpers.addGroup(this.shapes, polygonGroup9);
        arrayList10.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup10 = new PolygonGroup(arrayList10);
        polygonGroup10.closed = false;
        // The tenth group passes 8.
        SharedHelpers.insertAt(0, 8, polygonGroup10.order);
        ArrayList arrayList11 = SharedHelpers.addGroup(this.shapes, polygonGroup10);
        arrayList11.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup11 = new PolygonGroup(arrayList11);
        polygonGroup11.closed = false;
        // The eleventh group passes 1.
        SharedHelpers.insertAt(0, 1, polygonGroup11.order);
        ArrayList arrayList12 = SharedHelpers.addGroup(this.shapes, polygonGroup11);
        arrayList12.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup12 = new PolygonGroup(arrayList12);
        polygonGroup12.closed = false;
        // With 5 here, groups two to twelve have passed 3, 7, 2, 4, 6, 10, 9, 0, 8, 1 and 5. That
        // uses each value from 0 to 10 exactly once.
        SharedHelpers.insertAt(0, 5, polygonGroup12.order);
        ArrayList arrayList13 = SharedHelpers.addGroup(this.shapes, polygonGroup12);
        arrayList13.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup13 = new PolygonGroup(arrayList13);
        polygonGroup13.closed = false;
        // From the thirteenth group on, the value is the group's number minus two: 11 here, 12 for
        // group fourteen, and so on up to 69 for group seventy-one. None of these repeats a value
        // from the first stretch.
        SharedHelpers.insertAt(0, 11, polygonGroup13.order);
        ArrayList arrayList14 = SharedHelpers.addGroup(this.shapes, polygonGroup13);
        arrayList14.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup14 = new PolygonGroup(arrayList14);
        polygonGroup14.closed = false;
        // Group fourteen passes 12, which is 14 minus 2.
        SharedHelpers.insertAt(0, 12, polygonGroup14.order);
        ArrayList arrayList15 = SharedHelpers.addGroup(this.shapes, polygonGroup14);
        arrayList15.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup15 = new PolygonGroup(arrayList15);
        polygonGroup15.closed = false;
        // Group fifteen passes 13. Each later block differs from this one only in its variable
        // numbers and this value.
        SharedHelpers.insertAt(0, 13, polygonGroup15.order);
        ArrayList arrayList16 = SharedHelpers.addGroup(this.shapes, polygonGroup15);
        arrayList16.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup16 = new PolygonGroup(arrayList16);
        polygonGroup16.closed = false;
        SharedHelpers.insertAt(0, 14, polygonGroup16.order);
        ArrayList arrayList17 = SharedHelpers.addGroup(this.shapes, polygonGroup16);
        arrayList17.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup17 = new PolygonGroup(arrayList17);
        polygonGroup17.closed = false;
        SharedHelpers.insertAt(0, 15, polygonGroup17.order);
        ArrayList arrayList18 = SharedHelpers.addGroup(this.shapes, polygonGroup17);
        arrayList18.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup18 = new PolygonGroup(arrayList18);
        polygonGroup18.closed = false;
        SharedHelpers.insertAt(0, 16, polygonGroup18.order);
        ArrayList arrayList19 = SharedHelpers.addGroup(this.shapes, polygonGroup18);
        arrayList19.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup19 = new PolygonGroup(arrayList19);
        polygonGroup19.closed = false;
        SharedHelpers.insertAt(0, 17, polygonGroup19.order);
        // arrayList20 is a raw ArrayList, so the compiler does not check what goes into it. Every
        // entry this constructor adds is a four-element PointF array.
        ArrayList arrayList20 = SharedHelpers.addGroup(this.shapes, polygonGroup19);
        arrayList20.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup20 = new PolygonGroup(arrayList20);
        polygonGroup20.closed = false;
        SharedHelpers.insertAt(0, 18, polygonGroup20.order);
        ArrayList arrayList21 = SharedHelpers.addGroup(this.shapes, polygonGroup20);
        arrayList21.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup21 = new PolygonGroup(arrayList21);
        polygonGroup21.closed = false;
        // Group twenty-one passes 19.
        SharedHelpers.insertAt(0, 19, polygonGroup21.order);
        ArrayList arrayList22 = SharedHelpers.addGroup(this.shapes, polygonGroup21);
        arrayList22.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup22 = new PolygonGroup(arrayList22);
        polygonGroup22.closed = false;
        SharedHelpers.insertAt(0, 20, polygonGroup22.order);
        ArrayList arrayList23 = SharedHelpers.addGroup(this.shapes, polygonGroup22);
        arrayList23.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup23 = new PolygonGroup(arrayList23);
        polygonGroup23.closed = false;
        SharedHelpers.insertAt(0, 21, polygonGroup23.order);
        ArrayList arrayList24 = SharedHelpers.addGroup(this.shapes, polygonGroup23);
        arrayList24.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup24 = new PolygonGroup(arrayList24);
        polygonGroup24.closed = false;
        SharedHelpers.insertAt(0, 22, polygonGroup24.order);
        ArrayList arrayList25 = SharedHelpers.addGroup(this.shapes, polygonGroup24);
        arrayList25.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup25 = new PolygonGroup(arrayList25);
        polygonGroup25.closed = false;
        // Group twenty-five passes 23, which is 25 minus 2.
        SharedHelpers.insertAt(0, 23, polygonGroup25.order);
        ArrayList arrayList26 = SharedHelpers.addGroup(this.shapes, polygonGroup25);
        arrayList26.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup26 = new PolygonGroup(arrayList26);
        polygonGroup26.closed = false;
        SharedHelpers.insertAt(0, 24, polygonGroup26.order);
        ArrayList arrayList27 = SharedHelpers.addGroup(this.shapes, polygonGroup26);
        arrayList27.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup27 = new PolygonGroup(arrayList27);
        polygonGroup27.closed = false;
        SharedHelpers.insertAt(0, 25, polygonGroup27.order);
        ArrayList arrayList28 = SharedHelpers.addGroup(this.shapes, polygonGroup27);
        arrayList28.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup28 = new PolygonGroup(arrayList28);
        polygonGroup28.closed = false;
        SharedHelpers.insertAt(0, 26, polygonGroup28.order);
        ArrayList arrayList29 = SharedHelpers.addGroup(this.shapes, polygonGroup28);
        arrayList29.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup29 = new PolygonGroup(arrayList29);
        polygonGroup29.closed = false;
        SharedHelpers.insertAt(0, 27, polygonGroup29.order);
        ArrayList arrayList30 = SharedHelpers.addGroup(this.shapes, polygonGroup29);
        arrayList30.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup30 = new PolygonGroup(arrayList30);
        polygonGroup30.closed = false;
        SharedHelpers.insertAt(0, 28, polygonGroup30.order);
        // The run from 11 to 69 has no gaps. Inserting or removing a block here shifts the
        // group-to-value relation of every later block unless their values are renumbered too.
        ArrayList arrayList31 = SharedHelpers.addGroup(this.shapes, polygonGroup30);
        arrayList31.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup31 = new PolygonGroup(arrayList31);
        polygonGroup31.closed = false;
        // Group thirty-one passes 29.
        SharedHelpers.insertAt(0, 29, polygonGroup31.order);
        ArrayList arrayList32 = SharedHelpers.addGroup(this.shapes, polygonGroup31);
        arrayList32.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup32 = new PolygonGroup(arrayList32);
        polygonGroup32.closed = false;
        SharedHelpers.insertAt(0, 30, polygonGroup32.order);
        ArrayList arrayList33 = SharedHelpers.addGroup(this.shapes, polygonGroup32);
        arrayList33.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup33 = new PolygonGroup(arrayList33);
        polygonGroup33.closed = false;
        SharedHelpers.insertAt(0, 31, polygonGroup33.order);
        ArrayList arrayList34 = SharedHelpers.addGroup(this.shapes, polygonGroup33);
        arrayList34.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup34 = new PolygonGroup(arrayList34);
        polygonGroup34.closed = false;
        SharedHelpers.insertAt(0, 32, polygonGroup34.order);
        ArrayList arrayList35 = SharedHelpers.addGroup(this.shapes, polygonGroup34);
        arrayList35.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup35 = new PolygonGroup(arrayList35);
        polygonGroup35.closed = false;
        SharedHelpers.insertAt(0, 33, polygonGroup35.order);
        ArrayList arrayList36 = SharedHelpers.addGroup(this.shapes, polygonGroup35);
        arrayList36.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup36 = new PolygonGroup(arrayList36);
        polygonGroup36.closed = false;
        SharedHelpers.insertAt(0, 34, polygonGroup36.order);
        ArrayList arrayList37 = SharedHelpers.addGroup(this.shapes, polygonGroup36);
        arrayList37.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup37 = new PolygonGroup(arrayList37);
        polygonGroup37.closed = false;
        SharedHelpers.insertAt(0, 35, polygonGroup37.order);
        ArrayList arrayList38 = SharedHelpers.addGroup(this.shapes, polygonGroup37);
        arrayList38.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup38 = new PolygonGroup(arrayList38);
        polygonGroup38.closed = false;
        SharedHelpers.insertAt(0, 36, polygonGroup38.order);
        ArrayList arrayList39 = SharedHelpers.addGroup(this.shapes, polygonGroup38);
        arrayList39.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup39 = new PolygonGroup(arrayList39);
        polygonGroup39.closed = false;
        SharedHelpers.insertAt(0, 37, polygonGroup39.order);
        ArrayList arrayList40 = SharedHelpers.addGroup(this.shapes, polygonGroup39);
        arrayList40.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup40 = new PolygonGroup(arrayList40);
        polygonGroup40.closed = false;
        SharedHelpers.insertAt(0, 38, polygonGroup40.order);
        // Group forty-one passes 39.
        ArrayList arrayList41 = SharedHelpers.addGroup(this.shapes, polygonGroup40);
        arrayList41.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup41 = new PolygonGroup(arrayList41);
        polygonGroup41.closed = false;
        SharedHelpers.insertAt(0, 39, polygonGroup41.order);
        ArrayList arrayList42 = SharedHelpers.addGroup(this.shapes, polygonGroup41);
        arrayList42.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup42 = new PolygonGroup(arrayList42);
        polygonGroup42.closed = false;
        SharedHelpers.insertAt(0, 40, polygonGroup42.order);
        ArrayList arrayList43 = SharedHelpers.addGroup(this.shapes, polygonGroup42);
        arrayList43.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup43 = new PolygonGroup(arrayList43);
        polygonGroup43.closed = false;
        SharedHelpers.insertAt(0, 41, polygonGroup43.order);
        ArrayList arrayList44 = SharedHelpers.addGroup(this.shapes, polygonGroup43);
        arrayList44.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup44 = new PolygonGroup(arrayList44);
        polygonGroup44.closed = false;
        SharedHelpers.insertAt(0, 42, polygonGroup44.order);
        ArrayList arrayList45 = SharedHelpers.addGroup(this.shapes, polygonGroup44);
        arrayList45.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup45 = new PolygonGroup(arrayList45);
        polygonGroup45.closed = false;
        // Group forty-five passes 43.
        SharedHelpers.insertAt(0, 43, polygonGroup45.order);
        ArrayList arrayList46 = SharedHelpers.addGroup(this.shapes, polygonGroup45);
        arrayList46.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup46 = new PolygonGroup(arrayList46);
        polygonGroup46.closed = false;
        SharedHelpers.insertAt(0, 44, polygonGroup46.order);
        ArrayList arrayList47 = SharedHelpers.addGroup(this.shapes, polygonGroup46);
        arrayList47.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup47 = new PolygonGroup(arrayList47);
        polygonGroup47.closed = false;
        SharedHelpers.insertAt(0, 45, polygonGroup47.order);
        ArrayList arrayList48 = SharedHelpers.addGroup(this.shapes, polygonGroup47);
        arrayList48.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup48 = new PolygonGroup(arrayList48);
        polygonGroup48.closed = false;
        SharedHelpers.insertAt(0, 46, polygonGroup48.order);
        ArrayList arrayList49 = SharedHelpers.addGroup(this.shapes, polygonGroup48);
        arrayList49.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup49 = new PolygonGroup(arrayList49);
        polygonGroup49.closed = false;
        SharedHelpers.insertAt(0, 47, polygonGroup49.order);
        ArrayList arrayList50 = SharedHelpers.addGroup(this.shapes, polygonGroup49);
        arrayList50.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup50 = new PolygonGroup(arrayList50);
        polygonGroup50.closed = false;
        SharedHelpers.insertAt(0, 48, polygonGroup50.order);
        // Group fifty-one passes 49, which is 51 minus 2.
        ArrayList arrayList51 = SharedHelpers.addGroup(this.shapes, polygonGroup50);
        arrayList51.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup51 = new PolygonGroup(arrayList51);
        polygonGroup51.closed = false;
        SharedHelpers.insertAt(0, 49, polygonGroup51.order);
        ArrayList arrayList52 = SharedHelpers.addGroup(this.shapes, polygonGroup51);
        arrayList52.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup52 = new PolygonGroup(arrayList52);
        polygonGroup52.closed = false;
        SharedHelpers.insertAt(0, 50, polygonGroup52.order);
        ArrayList arrayList53 = SharedHelpers.addGroup(this.shapes, polygonGroup52);
        arrayList53.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup53 = new PolygonGroup(arrayList53);
        polygonGroup53.closed = false;
        SharedHelpers.insertAt(0, 51, polygonGroup53.order);
        ArrayList arrayList54 = SharedHelpers.addGroup(this.shapes, polygonGroup53);
        arrayList54.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup54 = new PolygonGroup(arrayList54);
        polygonGroup54.closed = false;
        SharedHelpers.insertAt(0, 52, polygonGroup54.order);
        ArrayList arrayList55 = SharedHelpers.addGroup(this.shapes, polygonGroup54);
        arrayList55.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup55 = new PolygonGroup(arrayList55);
        polygonGroup55.closed = false;
        // Group fifty-five passes 53.
        SharedHelpers.insertAt(0, 53, polygonGroup55.order);
        ArrayList arrayList56 = SharedHelpers.addGroup(this.shapes, polygonGroup55);
        arrayList56.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup56 = new PolygonGroup(arrayList56);
        polygonGroup56.closed = false;
        SharedHelpers.insertAt(0, 54, polygonGroup56.order);
        ArrayList arrayList57 = SharedHelpers.addGroup(this.shapes, polygonGroup56);
        arrayList57.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup57 = new PolygonGroup(arrayList57);
        polygonGroup57.closed = false;
        SharedHelpers.insertAt(0, 55, polygonGroup57.order);
        ArrayList arrayList58 = SharedHelpers.addGroup(this.shapes, polygonGroup57);
        arrayList58.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup58 = new PolygonGroup(arrayList58);
        polygonGroup58.closed = false;
        SharedHelpers.insertAt(0, 56, polygonGroup58.order);
        ArrayList arrayList59 = SharedHelpers.addGroup(this.shapes, polygonGroup58);
        arrayList59.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup59 = new PolygonGroup(arrayList59);
        polygonGroup59.closed = false;
        SharedHelpers.insertAt(0, 57, polygonGroup59.order);
        ArrayList arrayList60 = SharedHelpers.addGroup(this.shapes, polygonGroup59);
        arrayList60.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup60 = new PolygonGroup(arrayList60);
        polygonGroup60.closed = false;
        SharedHelpers.insertAt(0, 58, polygonGroup60.order);
        // Group sixty-one passes 59.
        ArrayList arrayList61 = SharedHelpers.addGroup(this.shapes, polygonGroup60);
        arrayList61.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup61 = new PolygonGroup(arrayList61);
        polygonGroup61.closed = false;
        SharedHelpers.insertAt(0, 59, polygonGroup61.order);
        ArrayList arrayList62 = SharedHelpers.addGroup(this.shapes, polygonGroup61);
        arrayList62.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup62 = new PolygonGroup(arrayList62);
        polygonGroup62.closed = false;
        SharedHelpers.insertAt(0, 60, polygonGroup62.order);
        ArrayList arrayList63 = SharedHelpers.addGroup(this.shapes, polygonGroup62);
        arrayList63.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup63 = new PolygonGroup(arrayList63);
        polygonGroup63.closed = false;
        SharedHelpers.insertAt(0, 61, polygonGroup63.order);
        ArrayList arrayList64 = SharedHelpers.addGroup(this.shapes, polygonGroup63);
        arrayList64.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup64 = new PolygonGroup(arrayList64);
        polygonGroup64.closed = false;
        SharedHelpers.insertAt(0, 62, polygonGroup64.order);
        ArrayList arrayList65 = SharedHelpers.addGroup(this.shapes, polygonGroup64);
        arrayList65.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup65 = new PolygonGroup(arrayList65);
        polygonGroup65.closed = false;
        // Group sixty-five passes 63.
        SharedHelpers.insertAt(0, 63, polygonGroup65.order);
        ArrayList arrayList66 = SharedHelpers.addGroup(this.shapes, polygonGroup65);
        arrayList66.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup66 = new PolygonGroup(arrayList66);
        polygonGroup66.closed = false;
        SharedHelpers.insertAt(0, 64, polygonGroup66.order);
        ArrayList arrayList67 = SharedHelpers.addGroup(this.shapes, polygonGroup66);
        arrayList67.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup67 = new PolygonGroup(arrayList67);
        polygonGroup67.closed = false;
        SharedHelpers.insertAt(0, 65, polygonGroup67.order);
        ArrayList arrayList68 = SharedHelpers.addGroup(this.shapes, polygonGroup67);
        arrayList68.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup68 = new PolygonGroup(arrayList68);
        polygonGroup68.closed = false;
        // Group sixty-eight passes 66.
        SharedHelpers.insertAt(0, 66, polygonGroup68.order);
        ArrayList arrayList69 = SharedHelpers.addGroup(this.shapes, polygonGroup68);
        arrayList69.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup69 = new PolygonGroup(arrayList69);
        polygonGroup69.closed = false;
        SharedHelpers.insertAt(0, 67, polygonGroup69.order);
        // This is the last addGroup call, made for group seventy. The list it returns carries the
        // final rectangle and becomes polygonGroup71's point list.
        ArrayList arrayList70 = SharedHelpers.addGroup(this.shapes, polygonGroup69);
        arrayList70.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        PolygonGroup polygonGroup70 = new PolygonGroup(arrayList70);
        polygonGroup70.closed = false;
        // Group seventy passes 68.
        SharedHelpers.insertAt(0, 68, polygonGroup70.order);
        ArrayList arrayList71 = SharedHelpers.addGroup(this.shapes, polygonGroup70);
        arrayList71.add(new PointF[]{new PointF(f2, f4), new PointF(f2, f5), new PointF(f6, f5), new PointF(f6, f4)});
        // polygonGroup71 is built on the list returned for group seventy, like every group after
        // the first.
        PolygonGroup polygonGroup71 = new PolygonGroup(arrayList71);
        polygonGroup71.closed = false;
        // Group seventy-one passes 69, the highest value. Over the 70 insertAt calls the values 0
        // to 69 have each appeared once.
        SharedHelpers.insertAt(0, 69, polygonGroup71.order);
        // The last group goes in through this.shapes.add rather than addGroup, so no further point
        // list is requested after it. addGroup runs 70 times in all, once for each of groups one
        // to seventy.
        this.shapes.add(polygonGroup71);
    }
}
