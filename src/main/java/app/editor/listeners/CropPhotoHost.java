package app.editor.listeners;

import android.graphics.Bitmap;

import com.yalantis.ucrop.view.TransformImageView;

/**
 * Holds the back-reference SaveCroppedImageTask uses to reach the crop screen, and starts that
 * task with the cropped bitmap.
 */
public class CropPhotoHost implements TransformImageView.SaveCallback {
    public final CropProgressListener owner;

    public CropPhotoHost(CropProgressListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSave(Bitmap bitmap) {
        new SaveCroppedImageTask(this, owner.activity).execute(bitmap);
    }
}
