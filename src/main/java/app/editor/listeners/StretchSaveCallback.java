/*
 * Receives the rendered stretch result, writes it as PNG to the app-private file named temp, and
 * closes the screen with RESULT_OK.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.drarerix.candy.selfie.activity.StretchActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import org.wysaid.view.ImageGLSurfaceView;

public class StretchSaveCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final StretchActivity activity;

    public StretchSaveCallback(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void get(Bitmap bitmap) {

        OutputStream opStr;
        try {
            // MODE_PRIVATE replaces any earlier temp file. PNG is lossless, so the quality value
            // of 100 changes nothing.
            opStr = activity.openFileOutput("temp", Activity.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, opStr);
            opStr.close();
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (FileNotFoundException e) {
            // On a write error only the stack trace is printed, and the screen stays open with no
            // result set.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
