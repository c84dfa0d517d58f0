package com.yalantis.ucrop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.exifinterface.media.ExifInterface;

import com.yalantis.ucrop.callback.BitmapLoadCallback;
import com.yalantis.ucrop.model.ExifInfo;

import java.io.InputStream;

/**
 * Stand-in for uCrop's BitmapLoadUtils (com.yalantis:ucrop is not served here), written from the
 * app's callers: decodes an image off the main thread, sampled down to fit the required size and
 * turned upright by its exif orientation, and hands it to the callback on the main thread.
 */
public class BitmapLoadUtils {

    /**
     * Unlike uCrop, a remote Uri is never downloaded into the output Uri here: the input is only
     * read through the content resolver, and the output Uri only supplies the path handed to the
     * callback.
     */
    public static void decodeBitmapInBackground(Context context, Uri imageInputUri, Uri imageOutputUri,
                                                int requiredWidth, int requiredHeight, BitmapLoadCallback loadCallback) {
        Context appContext = context.getApplicationContext();
        new AsyncTask<Void, Void, Object[]>() {
            @Override
            public Object[] doInBackground(Void... voids) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    try (InputStream stream = appContext.getContentResolver().openInputStream(imageInputUri)) {
                        BitmapFactory.decodeStream(stream, null, options);
                    }
                    // The sample size doubles until both sides fit: 4000x3000 into 2048 gives 2.
                    int sampleSize = 1;
                    while (options.outWidth / sampleSize > requiredWidth || options.outHeight / sampleSize > requiredHeight) {
                        sampleSize *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    Bitmap bitmap;
                    try (InputStream stream = appContext.getContentResolver().openInputStream(imageInputUri)) {
                        // An OutOfMemoryError from this decode is not caught here, whereas uCrop
                        // retries the decode with a doubled sample size.
                        bitmap = BitmapFactory.decodeStream(stream, null, options);
                    }
                    if (bitmap == null) {
                        throw new IllegalArgumentException("Bitmap could not be decoded from the Uri: " + imageInputUri);
                    }
                    int orientation;
                    try (InputStream stream = appContext.getContentResolver().openInputStream(imageInputUri)) {
                        orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    }
                    // Only the three plain rotations are applied: flipped and transposed
                    // orientations give 0 degrees and are never mirrored, unlike uCrop.
                    int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                            : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                            : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                    if (degrees != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(degrees);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    return new Object[]{bitmap, new ExifInfo(orientation, degrees)};
                } catch (Exception e) {
                    return new Object[]{e};
                }
            }

            @Override
            public void onPostExecute(Object[] result) {
                if (result[0] instanceof Exception) {
                    loadCallback.onFailure((Exception) result[0]);
                } else {
                    loadCallback.onBitmapLoaded((Bitmap) result[0], (ExifInfo) result[1],
                            imageInputUri.getPath(), imageOutputUri == null ? null : imageOutputUri.getPath());
                }
            }
        }.execute();
    }
}
