package app.crop.image;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Passes a loaded bitmap to the save callback. A failure is only logged.
 */
public class CropImageSaveListener implements f.n.a.b.b_2
{
    public final TransformImageView imageView;
    public final TransformImageView.SaveCallback saveCallback;

    public CropImageSaveListener(TransformImageView view, TransformImageView.SaveCallback cb)
    {
        imageView = view;
        saveCallback = cb;
    }

    @Override
    public void a(Bitmap bitmap, f.n.a.c.b_2 exifInfo,
            String imageInputPath, String imageOutputPath)
    {
        // The callback must be non-null, because it is called without a check.
        saveCallback.onSave(bitmap);
    }

    @Override
    public void b(Exception e)
    {
        Log.e("TransformImageView", "onFailure: setImageUri", e);
    }
}
