/*
 * Supplies images to the native filter library by decoding them from the app's "effect" asset
 * folder. loadImage returns a fresh bitmap or null, and loadImageOK recycles whatever bitmap it is
 * given, so that bitmap can no longer be drawn after the call.
 */
package app.editor.listeners;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarerix.candy.selfie.activity.EditActivity;

import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

public class AssetImageLoader implements CGENativeLibrary.LoadImageCallback {
    public final EditActivity activity;

    public AssetImageLoader(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap loadImage(String name, Object arg) {
        AssetManager am = activity.getAssets();
        InputStream is;
        try {
            is = am.open("effect" + "/" + name);

        } catch (IOException e) {
            // A missing or unreadable asset gives null instead of an exception.
            return null;
        }
        return BitmapFactory.decodeStream(is);
    }

    @Override
    public void loadImageOK(Bitmap bmp, Object arg) {
        bmp.recycle();
    }
}
