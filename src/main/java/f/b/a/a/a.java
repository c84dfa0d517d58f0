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
public class a {

    /** A new StringBuilder that starts with s. */
    public static StringBuilder v(String s) {
        return new StringBuilder().append(s);
    }

    /** Appends the number and the suffix and returns the text. */
    public static String appendAndBuild(StringBuilder builder, int number, String suffix) {
        return builder.append(number).append(suffix).toString();
    }

    /** Shows the number followed by the suffix, for example "12 px". */
    public static void L(int number, String suffix, TextView textView) {
        textView.setText(number + suffix);
    }

    /** a * b / c + d: progress b of c mapped onto a range of width a that starts at d. */
    public static float H(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /** (a - b) * c * d / e: for example the blur radius from hardness b and size c. */
    public static float mapValue(float a, float b, float c, float d, float e) {
        return (a - b) * c * d / e;
    }

    /** d - a * b / c: the start of a length a scaled by b and centred on d. */
    public static float R(float a, float b, float c, float d) {
        return d - a * b / c;
    }

    /** |a - b + c - d|: how far the angle is from the snap angle d. */
    public static float S(float a, float b, float c, float d) {
        return Math.abs(a - b + c - d);
    }

    /** (a - b) / c + d: the offset that centres a length b in a length a, moved by d. */
    public static float centerOffset(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    /** (c - a * b) / d + e: the offset that centres a length b scaled by a in a length c, moved by e. */
    public static float centerOffset(float a, float b, float c, float d, float e) {
        return (c - a * b) / d + e;
    }

    /** (a - b)² + c: the squared distance when c is the squared difference along the other axis. */
    public static float sumSquares(float a, float b, float c) {
        return (a - b) * (a - b) + c;
    }

    /** (a - b) * c + d: the constant term of a line through two points. */
    public static float lineIntercept(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /** Moves the canvas by tx across and by the centring offset (a - b) / c + d down. */
    public static void translateCentered(float a, float b, float c, float d, Canvas canvas, float tx) {
        canvas.translate(tx, (a - b) / c + d);
    }

    /** Moves the canvas by tx across and by the centring offset (c - a * b) / d + e down. */
    public static void translateScaledCentered(float a, float b, float c, float d, float e, Canvas canvas, float tx) {
        canvas.translate(tx, (c - a * b) / d + e);
    }

    /** The element n places from the end counted with a negative n: h(list, -1) is the last one. */
    public static <T> T h(List<T> list, int n) {
        return list.get(list.size() + n);
    }

    /** The element n places from the end: getFromEnd(list, 1) is the last one. */
    public static <T> T getFromEnd(List<T> list, int n) {
        return list.get(list.size() - n);
    }

    /** Gives the view its layout params and returns new params of the given size for the next view. */
    public static ConstraintLayout.LayoutParams applyAndCreateParams(View view, ConstraintLayout.LayoutParams params,
                                                                     int width, int height) {
        view.setLayoutParams(params);
        return new ConstraintLayout.LayoutParams(width, height);
    }

    /** Adds the group to the list and returns a new, empty polygon list for the next group. */
    public static <T> ArrayList<PointF[]> addGroup(List<T> groups, T group) {
        groups.add(group);
        return new ArrayList<>();
    }
}
