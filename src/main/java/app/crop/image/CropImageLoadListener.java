package app.crop.image;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Applies a finished bitmap load to the view: paths, exif state and the loaded flag are set before
 * the bitmap.
 */
public class CropImageLoadListener implements f.n.a.b.b_2
{
    public final TransformImageView imageView;

    public CropImageLoadListener(TransformImageView view)
    {
        imageView = view;
    }

    @Override
    public void a(Bitmap bitmap, f.n.a.c.b_2 exifInfo, String imageInputPath, String imageOutputPath)
    {
        imageView.sourceUri = imageInputPath;
        imageView.targetUri = imageOutputPath;
        imageView.viewState = exifInfo;
        imageView.imageLoaded = true;
        // The loaded flag is already true when setImageBitmap runs.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void b(Exception e)
    {
        Log.e("TransformImageView", "onFailure: setImageUri", e);

        // A failure is always logged, and is reported only when a failure callback is set.
        TransformImageView.LoadCallback loadCallback = imageView.loadFailureCallback;
        if (loadCallback != null)
        {
            loadCallback.onLoadFailure(e);
        }

    }

}
