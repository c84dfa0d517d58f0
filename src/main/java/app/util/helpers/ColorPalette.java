/*
 * Static tables shared by the editing screens: the root of the save folder, a list of filter
 * rules, and colour swatches.
 */
package app.util.helpers;

import android.os.Environment;

/**
 * All fields are public, static and not final, so a change to any array entry is seen by every
 * reader.
 */
public class ColorPalette {

    /**
     * Root of the public save folder; the folder name from R.string.save_folder is appended to it.
     */
    public static String storageDir = Environment.getExternalStorageDirectory().toString();

    /**
     * CGE filter rules for ImageGLSurfaceView.setFilterWithConfig. EffectFragment drops entries by
     * position up to 72 after it has removed 6, so the array needs at least 79 entries.
     */
    public static String[] configs = new String[]{
            "@adjust brightness -0.25", "@adjust brightness -0.2", "@adjust brightness -0.15",
            "@adjust brightness -0.1", "@adjust brightness -0.05", "@adjust brightness 0.05",
            "@adjust brightness 0.1", "@adjust brightness 0.15", "@adjust brightness 0.2",
            "@adjust brightness 0.25", "@adjust contrast 0.6", "@adjust contrast 0.7",
            "@adjust contrast 0.8", "@adjust contrast 0.9", "@adjust contrast 1.1",
            "@adjust contrast 1.2", "@adjust contrast 1.3", "@adjust contrast 1.4",
            "@adjust contrast 1.5", "@adjust contrast 1.6", "@adjust saturation 0",
            "@adjust saturation 0.2", "@adjust saturation 0.4", "@adjust saturation 0.6",
            "@adjust saturation 0.8", "@adjust saturation 1.2", "@adjust saturation 1.4",
            "@adjust saturation 1.6", "@adjust saturation 1.8", "@adjust saturation 2",
            "@adjust exposure -0.5", "@adjust exposure -0.4", "@adjust exposure -0.3",
            "@adjust exposure -0.2", "@adjust exposure -0.1", "@adjust exposure 0.1",
            "@adjust exposure 0.2", "@adjust exposure 0.3", "@adjust exposure 0.4",
            "@adjust exposure 0.5", "@adjust hue 30", "@adjust hue 60", "@adjust hue 90",
            "@adjust hue 120", "@adjust hue 150", "@adjust hue 180", "@adjust hue 210",
            "@adjust hue 240", "@adjust hue 270", "@adjust hue 300", "@adjust sharpen 0.5",
            "@adjust sharpen 1", "@adjust sharpen 1.5", "@adjust sharpen 2", "@adjust sharpen 2.5",
            "@adjust sharpen 3", "@adjust sharpen 3.5", "@adjust sharpen 4", "@adjust sharpen 4.5",
            "@adjust sharpen 5", "@adjust whitebalance -0.5 1", "@adjust whitebalance -0.4 1",
            "@adjust whitebalance -0.3 1", "@adjust whitebalance -0.2 1", "@adjust whitebalance -0.1 1",
            "@adjust whitebalance 0.1 1", "@adjust whitebalance 0.2 1", "@adjust whitebalance 0.3 1",
            "@adjust whitebalance 0.4 1", "@adjust whitebalance 0.5 1",
            "@adjust brightness 0.1 @adjust contrast 1.1",
            "@adjust brightness 0.1 @adjust contrast 1.2",
            "@adjust brightness 0.2 @adjust contrast 1.1",
            "@adjust brightness 0.2 @adjust contrast 1.2",
            "@adjust brightness -0.1 @adjust contrast 1.1",
            "@adjust brightness -0.1 @adjust contrast 1.2",
            "@adjust brightness -0.2 @adjust contrast 1.1",
            "@adjust brightness -0.2 @adjust contrast 1.2",
            "@adjust brightness 0.1 @adjust contrast 0.9",
            "@adjust brightness -0.1 @adjust contrast 0.9"
    };

    /**
     * Twelve colour ints in Android's ARGB layout; every entry's top byte is FF, so all of them
     * are opaque.
     */
    public static int[] colors = new int[]{
            0xFF000000, 0xFFFFFFFF, 0xFFFF0000, 0xFFFF8000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFF8000FF, 0xFFFF00FF, 0xFF808080, 0xFF804000
    };

    /**
     * Ten opaque colour ints in the same ARGB layout as colors.
     */
    public static int[] skinColors = new int[]{
            0xFFFFE0C4, 0xFFF5D0B0, 0xFFEBC09C, 0xFFE0AC86, 0xFFD09A72, 0xFFC08660,
            0xFFA86E4C, 0xFF8C583A, 0xFF70442C, 0xFF54321F
    };

    /**
     * Ten more opaque ARGB colour ints, kept apart from skinColors and colors.
     */
    public static int[] hairColors = new int[]{
            0xFF101010, 0xFF3B2A1E, 0xFF6A4630, 0xFFA0784F, 0xFFE0C080, 0xFFB04A28,
            0xFF902020, 0xFF909090, 0xFF6030A0, 0xFF2050B0
    };
}
