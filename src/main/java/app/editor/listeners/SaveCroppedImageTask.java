/*
 * Saves the cropped bitmap through SaveBitmapTask and then closes the crop screen with RESULT_OK;
 * it reaches that screen through CropPhotoHost and CropProgressListener.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.util.helpers.SaveBitmapTask;

public class SaveCroppedImageTask extends SaveBitmapTask {
    public final CropPhotoHost owner;

    public SaveCroppedImageTask(CropPhotoHost owner, AppCompatActivity imageHolder) {
        super(imageHolder);
        this.owner = owner;
    }

    @Override
    public void onTaskFinished() {
        Intent intent = new Intent();
        // The result intent has no extras, so the caller gets only the OK code.
        this.owner.owner.activity.setResult(Activity.RESULT_OK, intent);
        this.owner.owner.activity.finish();
    }

    @Override
    public void onTaskStarted() {
    }
}
