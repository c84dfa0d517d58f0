/*
 * Supplies the built-in pattern tables and turns a folder of images into pattern items. toolIcons
 * and patternIds are static drawable tables. createDefaultItems wraps most of toolIcons as
 * resource items, and loadFolderItems lists a directory and wraps each accepted image as a file
 * item with a shared title. Both builders return a new list on every call and never return null.
 */
package app.photo.pattern;

import android.content.Context;

import d.v.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import sweet.candy.emoji.background.photo.editor.R;

public class PatternRepository {

    /**
     * Eight drawable ids in display order, with the no-pattern icon first; createDefaultItems
     * reads this array by index, so reordering it changes which icon is skipped.
     */
    public static final int[] toolIcons = {
            R.drawable.no_pattern,
            R.drawable.ic_color_pen,
            R.drawable.pattern_icon_g1,
            R.drawable.pattern_icon_g2,
            R.drawable.pattern_icon_g3,
            R.drawable.pattern_icon_g4,
            R.drawable.pattern_icon_g5,
            R.drawable.pattern_icon_g6
    };


    /**
     * Six rows of drawable ids: the first row holds 16 and each of the other five holds 12, so
     * code reading it must use each row's own length rather than a fixed size.
     */
    public static final int[][] patternIds = new int[][]{
            {
                    R.drawable.pattern_g1_01,
                    R.drawable.pattern_g1_02,
                    R.drawable.pattern_g1_03,
                    R.drawable.pattern_g1_04,
                    R.drawable.pattern_g1_05,
                    R.drawable.pattern_g1_06,
                    R.drawable.pattern_g1_07,
                    R.drawable.pattern_g1_08,
                    R.drawable.pattern_g1_09,
                    R.drawable.pattern_g1_10,
                    R.drawable.pattern_g1_11,
                    R.drawable.pattern_g1_12,
                    R.drawable.pattern_g1_13,
                    R.drawable.pattern_g1_14,
                    R.drawable.pattern_g1_15,
                    R.drawable.pattern_g1_16,
            },
            {
                    R.drawable.pattern_g2_01,
                    R.drawable.pattern_g2_02,
                    R.drawable.pattern_g2_03,
                    R.drawable.pattern_g2_04,
                    R.drawable.pattern_g2_05,
                    R.drawable.pattern_g2_06,
                    R.drawable.pattern_g2_07,
                    R.drawable.pattern_g2_08,
                    R.drawable.pattern_g2_09,
                    R.drawable.pattern_g2_10,
                    R.drawable.pattern_g2_11,
                    R.drawable.pattern_g2_12
            },
            {
                    R.drawable.pattern_g3_01,
                    R.drawable.pattern_g3_02,
                    R.drawable.pattern_g3_03,
                    R.drawable.pattern_g3_04,
                    R.drawable.pattern_g3_05,
                    R.drawable.pattern_g3_06,
                    R.drawable.pattern_g3_07,
                    R.drawable.pattern_g3_08,
                    R.drawable.pattern_g3_09,
                    R.drawable.pattern_g3_10,
                    R.drawable.pattern_g3_11,
                    R.drawable.pattern_g3_12
            },
            {
                    R.drawable.pattern_g4_01,
                    R.drawable.pattern_g4_02,
                    R.drawable.pattern_g4_03,
                    R.drawable.pattern_g4_04,
                    R.drawable.pattern_g4_05,
                    R.drawable.pattern_g4_06,
                    R.drawable.pattern_g4_07,
                    R.drawable.pattern_g4_08,
                    R.drawable.pattern_g4_09,
                    R.drawable.pattern_g4_10,
                    R.drawable.pattern_g4_11,
                    R.drawable.pattern_g4_12
            },
            {
                    R.drawable.pattern_g5_01,
                    R.drawable.pattern_g5_02,
                    R.drawable.pattern_g5_03,
                    R.drawable.pattern_g5_04,
                    R.drawable.pattern_g5_05,
                    R.drawable.pattern_g5_06,
                    R.drawable.pattern_g5_07,
                    R.drawable.pattern_g5_08,
                    R.drawable.pattern_g5_09,
                    R.drawable.pattern_g5_10,
                    R.drawable.pattern_g5_11,
                    R.drawable.pattern_g5_12
            },
            {
                    R.drawable.pattern_g6_01,
                    R.drawable.pattern_g6_02,
                    R.drawable.pattern_g6_03,
                    R.drawable.pattern_g6_04,
                    R.drawable.pattern_g6_05,
                    R.drawable.pattern_g6_06,
                    R.drawable.pattern_g6_07,
                    R.drawable.pattern_g6_08,
                    R.drawable.pattern_g6_09,
                    R.drawable.pattern_g6_10,
                    R.drawable.pattern_g6_11,
                    R.drawable.pattern_g6_12
            }
    };

    /**
     * Returns seven resource items, toolIcons[0] first and then toolIcons[2] through toolIcons[7]
     * in order, none of them with a title or showTitle set.
     */
    public static ArrayList<PatternItem> createDefaultItems(Context context) {
        ArrayList<PatternItem> arrayList = new ArrayList<>();
        arrayList.add(new PatternItem(toolIcons[0]));
        // The color pen icon at index 1 is skipped
        for (int i = 2; i < toolIcons.length; i++) {
            arrayList.add(new PatternItem(toolIcons[i]));
        }
        return arrayList;
    }


    public static ArrayList<PatternItem> loadFolderItems(String str, String title) {
        ArrayList<PatternItem> arrayList = new ArrayList<>();
        // listFiles gives null when the path is not a readable directory, and that case, like an
        // empty folder, yields an empty list.
        File[] listFiles = new File(str).listFiles();
        if (listFiles != null && listFiles.length > 0) {
            // Sorting keeps the result stable across calls, since listFiles returns entries in no
            // guaranteed order; for example, b.png and a.png come back as a.png, b.png.
            Arrays.sort(listFiles);
            for (int i = 0; i < listFiles.length; i++) {
                // Only files accepted by AppUtil.isImageFile are kept; all items share the given title.
                if (AppUtil.isImageFile(listFiles[i].getName())) {
                    // Items use absolute paths and showTitle false, so the title is stored but
                    // PatternAdapter does not draw it.
                    arrayList.add(new PatternItem(listFiles[i].getAbsolutePath(), title, false));
                }
            }
        }
        return arrayList;
    }
}
