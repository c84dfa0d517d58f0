/*
 * Stateless helpers for the drawing and editing code: small float formulas with positional
 * parameters, number labels, canvas save and restore steps combined with colour changes, and steps
 * that close one polygon group and start the next. Nothing is kept between calls. The caller
 * decides the order of canvas calls and must pair every save with a restore.
 */
package f.b.a.a;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared small helpers: string building,
 * value labels, slider-to-value maps, centring offsets and list reads.
 */
public class SharedHelpers {

    /** A new StringBuilder that starts with s. */
    public static StringBuilder builderOf(String s) {
        return new StringBuilder().append(s);
    }

    /** Appends the number and the suffix and returns the text. */
    public static String appendAndBuild(StringBuilder builder, int number, String suffix) {
        // Example: builderOf("Size ") followed by appendAndBuild(b, 12, " px") gives "Size 12 px";
        // the builder keeps that text as well.
        return builder.append(number).append(suffix).toString();
    }

    /** Shows the number followed by the suffix, for example "12 px". */
    public static void showNumber(int number, String suffix, TextView textView) {
        // A null suffix is printed as "null" by string concatenation.
        textView.setText(number + suffix);
    }

    /** a * b / c + d: progress b of c mapped onto a range of width a that starts at d. */
    public static float mapProgress(float a, float b, float c, float d) {
        // Example: a 100, b 30, c 60, d 10 give 100 * 30 / 60 + 10 = 60; c 0 gives infinity or
        // NaN, not an exception.
        return a * b / c + d;
    }

    /** (a - b) * c * d / e: for example the blur radius from hardness b and size c. */
    public static float mapValue(float a, float b, float c, float d, float e) {
        // Example: (10 - 4) * 2 * 3 / 9 = 4.
        return (a - b) * c * d / e;
    }

    /** d - a * b / c: the start of a length a scaled by b and centred on d. */
    public static float centredStart(float a, float b, float c, float d) {
        // Example: a 200, b 0.5, c 2, d 300 give 300 - 50 = 250.
        return d - a * b / c;
    }

    /** |a - b + c - d|: how far the angle is from the snap angle d. */
    public static float snapDistance(float a, float b, float c, float d) {
        // Example: a 95 with b, c 0 and d 90 gives 5, the same as a 85.
        return Math.abs(a - b + c - d);
    }

    /** (a - b) / c + d: the offset that centres a length b in a length a, moved by d. */
    public static float centerOffset(float a, float b, float c, float d) {
        // Example: a 500, b 300, c 2, d 10 give 110.
        return (a - b) / c + d;
    }

    /** (c - a * b) / d + e: the offset that centres a length b scaled by a in a length c, moved by e. */
    public static float centerOffset(float a, float b, float c, float d, float e) {
        // Example: a 2, b 100, c 500, d 2, e 0 give (500 - 200) / 2 = 150.
        return (c - a * b) / d + e;
    }

    /** (a - b)² + c: the squared distance when c is the squared difference along the other axis. */
    public static float sumSquares(float a, float b, float c) {
        // Example: a 5, b 2, c 16 give 9 + 16 = 25, the squared side of a 3-4-5 triangle.
        return (a - b) * (a - b) + c;
    }

    /** (a - b) * c + d: the constant term of a line through two points. */
    public static float lineIntercept(float a, float b, float c, float d) {
        // Example: (3 - 1) * 2 + 5 = 9.
        return (a - b) * c + d;
    }

    /** Moves the canvas by tx across and by the centring offset (a - b) / c + d down. */
    public static void translateCentered(float a, float b, float c, float d, Canvas canvas, float tx) {
        // Only the vertical offset is computed; tx is used as given.
        canvas.translate(tx, (a - b) / c + d);
    }

    /** Moves the canvas by tx across and by the centring offset (c - a * b) / d + e down. */
    public static void translateScaledCentered(float a, float b, float c, float d, float e, Canvas canvas, float tx) {
        canvas.translate(tx, (c - a * b) / d + e);
    }

    /** The element n places from the end counted with a negative n: getFromEndByNegative(list, -1) is the last one. */
    public static <T> T getFromEndByNegative(List<T> list, int n) {
        // n must lie between -size and -1; n 0 asks for index size and throws
        // IndexOutOfBoundsException.
        return list.get(list.size() + n);
    }

    /** The element n places from the end: getFromEnd(list, 1) is the last one. */
    public static <T> T getFromEnd(List<T> list, int n) {
        // n must lie between 1 and size; n 0 asks for index size and throws.
        return list.get(list.size() - n);
    }

    /** Gives the view its layout params and returns new params of the given size for the next view. */
    public static ConstraintLayout.LayoutParams applyAndCreateParams(View view, ConstraintLayout.LayoutParams params,
                                                                     int width, int height) {
        // The returned params are new and not yet attached to any view.
        view.setLayoutParams(params);
        return new ConstraintLayout.LayoutParams(width, height);
    }

    /** Adds the group to the list and returns a new, empty polygon list for the next group. */
    public static <T> ArrayList<PointF[]> addGroup(List<T> groups, T group) {
        // The caller replaces its working polygon list with the returned empty one.
        groups.add(group);
        return new ArrayList<>();
    }

    /** Sets the paint's colour from the hex string and closes the canvas's current save. */
    public static void setColorAndRestore(String hex, android.graphics.Paint paint, Canvas canvas) {
        // parseColor throws IllegalArgumentException for text it cannot parse, and the restore is
        // then skipped.
        paint.setColor(android.graphics.Color.parseColor(hex));
        // Must follow a matching save, because calling restore more often than save is an error.
        canvas.restore();
    }

    /** Sets the paint's colour from the hex string and opens a new canvas save. */
    public static void setColorAndSave(String hex, android.graphics.Paint paint, Canvas canvas) {
        paint.setColor(android.graphics.Color.parseColor(hex));
        // Each call must be matched by a later restore, for example from setColorAndRestore.
        canvas.save();
    }

    /** Sets the paint's colour from the hex string, then an empty save and restore (an empty group). */
    public static void setColorSaveRestore(String hex, android.graphics.Paint paint, Canvas canvas) {
        paint.setColor(android.graphics.Color.parseColor(hex));
        // The save and restore cancel each other, so only the colour change lasts.
        canvas.save();
        canvas.restore();
    }

    /** Scales the path matrix by scale * factor on both axes and opens a new canvas save. */
    public static void applyScale(float scale, float factor, android.graphics.Matrix matrix, Canvas canvas) {
        // setScale replaces the whole matrix and drops any earlier translation; scale 2 with
        // factor 1.5 gives 3.
        matrix.setScale(scale * factor, scale * factor);
        canvas.save();
    }

    /** Records the code for the polygon at index. */
    public static void insertAt(int index, int code, java.util.Map<Integer, Integer> order) {
        // put replaces any code already stored for the same index.
        order.put(index, code);
    }

    /** Records the code for the polygon at index and sets the group's style. */
    public static void addEntryWithStyle(int index, int code, java.util.Map<Integer, Integer> order,
                                         app.drawing.template.PolygonGroup group, int style) {
        order.put(index, code);
        group.setStyle(style);
    }

    /**
     * Wraps the polygons in a group marked open, adds it to the groups and returns a new, empty
     * polygon list for the next group.
     */
    public static ArrayList<PointF[]> mergeGroups(ArrayList<PointF[]> polygons,
                                                  List<app.drawing.template.PolygonGroup> groups) {
        app.drawing.template.PolygonGroup group = new app.drawing.template.PolygonGroup(polygons);
        // closed is set to false after construction, whatever the constructor chose.
        group.closed = false;
        groups.add(group);
        // The old list now belongs to the group; the caller continues with this new list.
        return new ArrayList<>();
    }
}
