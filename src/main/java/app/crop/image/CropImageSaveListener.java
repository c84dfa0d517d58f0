/*
 * Turns a completed bitmap load into a save. A successful load passes the bitmap straight to the
 * given save callback and ignores the EXIF info and paths. A failure is only logged, and the save
 * callback is not called.
 */
package app.crop.image;

import android.graphics.Bitmap;
import android.util.Log;

import com.yalantis.ucrop.callback.BitmapLoadCallback;
import com.yalantis.ucrop.model.ExifInfo;
import com.yalantis.ucrop.view.TransformImageView;

public class CropImageSaveListener implements BitmapLoadCallback
{
    public final TransformImageView imageView;
    public final TransformImageView.SaveCallback saveCallback;

    public CropImageSaveListener(TransformImageView view, TransformImageView.SaveCallback cb)
    {
        imageView = view;
        saveCallback = cb;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ExifInfo exifInfo,
            String imageInputPath, String imageOutputPath)
    {
        // The save callback is called without a null check, so the constructor must receive a
        // non-null one.
        saveCallback.onSave(bitmap);
    }

    @Override
    public void onFailure(Exception e)
    {
        Log.e("TransformImageView", "onFailure: setImageUri", e);
    }
}
