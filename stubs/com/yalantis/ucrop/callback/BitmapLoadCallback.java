package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;

import com.yalantis.ucrop.model.ExifInfo;

/**
 * Stand-in for uCrop's BitmapLoadCallback (com.yalantis:ucrop is not served here), written from
 * the app's callers (app.crop.image): told of the decoded bitmap with its exif state and the input
 * and output paths, or of the failure.
 */
public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap, ExifInfo exifInfo, String imageInputPath, String imageOutputPath);

    void onFailure(Exception e);
}
