/*
 * Holds four public, mutable static int arrays of fixed values; the last two have two entries
 * each, so indexes above 1 throw.
 */
package app.util.helpers;

public class DrawableIds {

    public static int[] primaryIcons = new int[]{
            2131231564, 2131231555, 2131231555, 2131231420, 2131231365
    };

    public static int[] secondaryIcons = new int[]{
            2131231565, 2131231554, 2131231554, 2131231419, 2131231364
    };

    public static int[] tertiaryIcons = new int[]{
            2131231564, 2131231564
    };

    public static int[] quaternaryIcons = new int[]{
            2131231564, 2131231564
    };

}
