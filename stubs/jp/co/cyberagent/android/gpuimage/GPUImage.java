package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android:gpuimage), written from the app's
 * calls. The real class needs OpenGL ES 2.0 and EGL, which the host here (Robolectric) lacks: its
 * constructor refuses to start and getBitmapWithFilterApplied cannot draw. Here the filter is kept
 * but changes no pixel, and the result is a copy of the image given.
 */
public class GPUImage {
    public final Context context;
    public GPUImageFilter filter;
    public Bitmap currentBitmap;

    public GPUImage(Context context) {
        this.context = context;
        filter = new GPUImageFilter();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return currentBitmap.copy(currentBitmap.getConfig(), true);
    }
}
