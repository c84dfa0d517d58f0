/*
 * Writes a finished cut image as a PNG off the main thread, then routes the result according to
 * the activity's fromMode. While it runs, the progress indicator is shown and the save button is
 * hidden. Mode -5 writes a timestamped file in the public save folder and returns its path. Every
 * other mode overwrites the private "temp" file and returns an empty path. Back on the main
 * thread, the mode decides whether to return a result, open the edit screen, launch a picture
 * picker or reset the screen. The activity finishes in every case except the picker.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.drarerix.candy.selfie.activity.CutActivity;
import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

import java.io.File;
import java.io.FileOutputStream;

import sweet.candy.emoji.background.photo.editor.R;

public class SaveImageTask extends AsyncTask {

    public final CutActivity activity;

    public SaveImageTask(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.findViewById(R.id.progressSave).setVisibility(View.VISIBLE);
        activity.saveButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        Bitmap[] bitmaps = (Bitmap[]) objects;
        String path = "";
        try {
            FileOutputStream out;

            // mode -5 saves into the public save folder, every other mode into the private temp file
            if (activity.fromMode != -5) {
                out = activity.openFileOutput("temp", Context.MODE_PRIVATE);
            } else {
                // The name is the current time in milliseconds, so each save gets a new file
                // unless two saves fall in the same millisecond.
                path = Environment.getExternalStorageDirectory().toString() + "/" + activity.getString(R.string.save_folder) + "/" + String.valueOf(System.currentTimeMillis()) + ".png";
                out = new FileOutputStream(new File(path));
            }
            // Only the first bitmap passed in is written. PNG is lossless, so the quality value of
            // 100 has no effect.
            bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
        }
        return path;
    }

    @Override
    public void onPostExecute(Object o) {
        String path = (String) o;
        super.onPostExecute(path);

        activity.imagePath = path;
        // Mode -2 returns RESULT_OK with an empty intent.
        if (activity.fromMode == -2) {
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
        } else if (activity.fromMode == -3) {

            int maxSize = AppUtil.screenWidthPart(this.activity, 1, 1500.0F);
            Intent intent = new Intent(activity.getApplicationContext(), EditActivity.class);
            // The edit screen receives the returned path and a size limit computed from the screen
            // width.
            intent.putExtra("selectedImagePath", path);
            intent.putExtra("MAX_SIZE", maxSize);
            intent.putExtra("selectedFrameRes", 0);
            intent.putExtra("selectedFrameType", 0);
            intent.putExtra("fromFrame", -3);
            activity.startActivity(intent);

        } else if (activity.fromMode == -4) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            try {
                // Request code 999 marks the picker's answer when it comes back to this activity.
                // The return below keeps the activity open to receive it.
                activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 999);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, activity.getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (activity.fromMode == 999) {
            Intent intent = new Intent();
            // Mode 999 hands the path back to the caller in the "bitmap" extra.
            intent.putExtra("bitmap", path);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            // Any mode not listed above resets the screen through initEmpty before finishing.
            activity.initEmpty();
        }

        activity.finish();
    }
}
