/*
 * Writes a bitmap as PNG to the app-private file named temp on a background thread, with abstract
 * start and finish callbacks on the main thread. The activity is held weakly so it can be
 * collected, and each callback runs only while it is still reachable.
 */
package app.util.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public abstract class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {

    public WeakReference<AppCompatActivity> activityRef;
    /**
     * The application context outlives the activity, so the background write doesn't need the
     * activity.
     */
    public Context appContext;

    public SaveBitmapTask(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (activityRef.get() != null) {
            onTaskStarted();
        }
    }

    @Override
    public String doInBackground(Bitmap... bitmaps) {

        OutputStream outputStream;
        try {
            // Overwrites the same file on each run, and quality 100 is ignored for lossless PNG.
            // At least one bitmap argument is required. Failures are only printed, and the result
            // is always null.
            outputStream = appContext.openFileOutput("temp", Context.MODE_PRIVATE);
            bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            outputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        if (activityRef.get() != null) {
            onTaskFinished();
        }
    }

    public abstract void onTaskStarted();

    public abstract void onTaskFinished();
}
