/*
 * Holds a string together with public start and end integers.
 */
package app.overlay.model;

public class RangedText {
    public String text;
    public int start, end;
    public RangedText(int s, int e, String t) {
        this.start = s;
        this.text = t;
        this.end = e;
    }
}
