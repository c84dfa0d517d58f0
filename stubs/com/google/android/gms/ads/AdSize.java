// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdSize (that SDK is not
// served here). Only the members this app calls: the three sizes it names and their height in pixels.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** The standard banner, 320x50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** The medium rectangle, 300x250 dp. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /** The smart banner: full width, banner height. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The height in pixels. */
    public int getHeightInPixels(Context context) {
        // Smart banners always give 50 dp here; the real SDK picks 32, 50 or 90 dp by screen
        // height.
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
