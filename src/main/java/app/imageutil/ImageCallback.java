/*
 * Receives an asynchronously loaded bitmap, or null, together with the two step values its request
 * carried.
 */
package app.imageutil;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onBitmapReady(Bitmap bitmap, int slotIndex, int slotDetail);
}
