/*
 * Connects a bitmap loader's callbacks to a TransformImageView. On success it stores the input and
 * output paths and the EXIF info on the view, marks it loaded and shows the bitmap. On failure it
 * logs the exception and passes it to the view's load-failure callback.
 */
package app.crop.image;

import android.graphics.Bitmap;
import android.util.Log;

import com.yalantis.ucrop.callback.BitmapLoadCallback;
import com.yalantis.ucrop.model.ExifInfo;
import com.yalantis.ucrop.view.TransformImageView;

public class CropImageLoadListener implements BitmapLoadCallback
{
    public final TransformImageView imageView;

    public CropImageLoadListener(TransformImageView view)
    {
        imageView = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ExifInfo exifInfo, String imageInputPath, String imageOutputPath)
    {
        imageView.sourceUri = imageInputPath;
        imageView.targetUri = imageOutputPath;
        imageView.viewState = exifInfo;
        imageView.imageLoaded = true;
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onFailure(Exception e)
    {
        Log.e("TransformImageView", "onFailure: setImageUri", e);

        TransformImageView.LoadCallback loadCallback = imageView.loadFailureCallback;
        // When no failure callback is set on the view, the failure is only logged.
        if (loadCallback != null)
        {
            loadCallback.onLoadFailure(e);
        }

    }

}
