/*
 * Holds two app-wide bitmaps in static fields; both stay null until some screen assigns them.
 */
package app.store;

import android.graphics.Bitmap;

/**
 * The fit tool's images: current is drawn in the preview and original is the full image the Done
 * result is drawn from.
 */
public class ImageStore {
    public static Bitmap current;
    public static Bitmap original;
}
