/*
 * Saves the cut result. It crops cropBitmap along the path view's path when one exists, and
 * otherwise along the stored crop path, then writes the result through a SaveImageTask.
 * isFirstStep is set as soon as the task is started, not when the write completes.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.drarerix.candy.selfie.activity.CutActivity;

public class SaveClickListener implements View.OnClickListener {
    public final CutActivity activity;

    public SaveClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap finalImage;
        if (activity.blurView != null && activity.blurView.getPath() != null) {
            finalImage = CutActivity.cropToPath(activity, activity.cropBitmap, activity.blurView.getPath());
            new SaveImageTask(activity).execute(new Bitmap[]{finalImage});
        } else {
            finalImage = CutActivity.cropToPath(activity, activity.cropBitmap, activity.cropPath);
            new SaveImageTask(activity).execute(new Bitmap[]{finalImage});
        }
        activity.isFirstStep = true;
    }
}
