/*
 * Caches the display size in static fields and derives sizes from a base of screen width / 2.2;
 * initScreenMetrics must run first or every size is 0.
 */
package app.util.helpers;

import android.content.Context;

public class ScreenSize {
    public static int screenHeight;
    public static int screenWidth;

    public static void initScreenMetrics(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Width 1080 gives base 490, large 490 / 4 * 3 = 366, and small 124.
     */
    public static int getLargeSize() {
        return getBaseSize() / 4 * 3;
    }

    public static int getSmallSize() {
        return getBaseSize() - getLargeSize();
    }

    public static int getBaseSize() {
        return  (int) (screenWidth / 2.2);
    }
}
