package app.editor.listeners;

import android.net.Uri;
import android.view.View;

import com.drarerix.candy.selfie.activity.CropActivity;

import app.crop.image.CropImageSaveListener;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Both callbacks restore the same state: the save spinner is hidden and the done button shown
 * again. A finished crop is then decoded back from its file and handed to CropPhotoHost, which
 * saves it for the editor.
 */
public class CropProgressListener implements BitmapCropCallback {
    public final CropActivity activity;

    public CropProgressListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri) {
        activity.findViewById(R.id.progressSave)
                .setVisibility(View.INVISIBLE);

        activity.doneButton.setVisibility(View.VISIBLE);
        int maxBitmap = activity.cropImageView.getMaxBitmapSize();
        BitmapLoadUtils.decodeBitmapInBackground(activity, resultUri, resultUri, maxBitmap, maxBitmap,
                new CropImageSaveListener(activity.cropImageView, new CropPhotoHost(this)));
    }

    @Override
    public void onCropFailure(Throwable t) {
        activity.findViewById(R.id.progressSave)
                .setVisibility(View.INVISIBLE);

        activity.doneButton.setVisibility(View.VISIBLE);
    }
}
