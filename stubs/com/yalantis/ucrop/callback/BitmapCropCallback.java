package com.yalantis.ucrop.callback;

import android.net.Uri;

/**
 * Stand-in for uCrop's BitmapCropCallback (com.yalantis:ucrop is not served here), written from
 * the app's caller (CropProgressListener): told where the cropped image was written, or of the
 * failure.
 */
public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri);

    void onCropFailure(Throwable t);
}
