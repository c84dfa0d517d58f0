/*
 * Loads one saved step image from the app's files directory on whatever thread runs it. It hands
 * the result to an ImageCallback on the UI thread, always as a mutable bitmap that the receiver
 * then owns. slotIndex and slotDetail go back unchanged so the receiver can tell which request it
 * answers. A missing or undecodable file is delivered as null instead.
 */
package app.imageutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class BitmapLoader implements Runnable {
    public final ImageCallback callback;
    public final int slotIndex;
    public final int slotDetail;
    public final Activity activity;
    public final String fileName;

    public BitmapLoader(ImageCallback callback, int slotIndex, int slotDetail, Activity activity, String fileName) {
        this.callback = callback;
        this.slotIndex = slotIndex;
        this.slotDetail = slotDetail;
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            File file = new File(activity.getFilesDir(), fileName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Requests a mutable bitmap; if the decoder still returns an immutable one, it is
            // copied below.
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file), null, options);
            if (bitmap == null) {
                activity.runOnUiThread(new EmptyCallback());
                return;
            } else {
                // The mutable copy replaces the immutable original, which is recycled at once.
                if (!bitmap.isMutable()) {
                    Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    bitmap.recycle();
                    bitmap = newBitmap;
                }
            }
            Bitmap result = bitmap;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onBitmapReady(result, slotIndex, slotDetail);
                }
            });
        } catch (FileNotFoundException ex) {
            // A missing file is reported exactly like an undecodable one, with a null bitmap.
            activity.runOnUiThread(new ErrorCallback());
            ex.printStackTrace();
            return;
        }
    }

    public class ErrorCallback implements Runnable {
        @Override
        public void run() {
            callback.onBitmapReady(null, slotIndex, slotDetail);
        }
    }

    public class EmptyCallback implements Runnable {
        @Override
        public void run() {
            callback.onBitmapReady(null, slotIndex, slotDetail);
        }
    }
}
