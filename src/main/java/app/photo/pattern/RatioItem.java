/*
 * Holds one entry of a ratio list as four public fields that the constructor sets once; nothing
 * here checks, derives or changes the values.
 */
package app.photo.pattern;

/**
 * One row of the fit tool's ratio list: name is the label ("0" is the free ratio), ratio the
 * "W:H" text, and width and height the ratio's two sides.
 */
public class RatioItem {
    public String name;
    public String ratio;
    public int width;
    public int height;

    public RatioItem(String name, String ratio, int width, int height) {
        this.name = name;
        this.ratio = ratio;
        this.width = width;
        this.height = height;
    }
}
