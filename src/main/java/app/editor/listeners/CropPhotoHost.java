package app.editor.listeners;

import app.crop.image.TransformImageView;

/**
 * Holds the back-reference SaveCroppedImageTask uses to reach the crop screen.
 */
public class CropPhotoHost implements TransformImageView.TransformListener {
    public final CropProgressListener owner;

    public CropPhotoHost(CropProgressListener owner) {
        this.owner = owner;
    }
}
