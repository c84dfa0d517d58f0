/*
 * Describes one pattern entry, which is either a drawable resource or an image file path with a
 * title, and isFile tells PatternAdapter which loader to use.
 */
package app.photo.pattern;

public class PatternItem {
    public int resId;
    public String filePath;
    public boolean isFile = false;
    public boolean showTitle;
    public String title;

    public PatternItem(int drawableResId) {
        this.resId = drawableResId;
        isFile = false;
    }

    public PatternItem(String path, String title, boolean showTitle) {
        this.filePath = path;
        this.isFile = true;
        this.title = title;
        this.showTitle = showTitle;
    }

    /**
     * Needs a non-null title. Resource items have none, but they keep showTitle false, so the
     * adapter never asks them for a name.
     */
    public String getDisplayName() {
        if (title.equals("_default_frame")) {
            return "Default";
        }
        return title;
    }
}
