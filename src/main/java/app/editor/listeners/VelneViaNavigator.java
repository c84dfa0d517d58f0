/*
 * Saves the edited bitmap through SaveBitmapTask while a loading indicator shows, then opens
 * VelneViaActivity on the saved image.
 */
package app.editor.listeners;

import android.content.Intent;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.beauty.activity.VelneViaActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.util.helpers.SaveBitmapTask;

public class VelneViaNavigator extends SaveBitmapTask {
    public final EditActivity activity;

    public VelneViaNavigator(EditActivity activity, AppCompatActivity imageHolder) {
        super(imageHolder);
        this.activity = activity;
    }

    @Override
    public void onTaskFinished() {
        activity.hideLoading();
        Intent intent = new Intent(activity, VelneViaActivity.class);
        // imagePath is read when the task finishes; the result returns to EditActivity under
        // request code 88, and the screens change with a fade.
        intent.putExtra("path", activity.imagePath);
        intent.putExtra("ShowAds", true);
        activity.startActivityForResult(intent, 88);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onTaskStarted() {
        activity.showLoading();
    }
}
