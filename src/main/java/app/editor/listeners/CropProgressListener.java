package app.editor.listeners;

import android.view.View;

import com.drarerix.candy.selfie.activity.CropActivity;

import f.n.a.b.a;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Both callbacks restore the same state: the save spinner is hidden and the done button shown
 * again.
 */
public class CropProgressListener implements a {
    public final CropActivity activity;

    public CropProgressListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.findViewById(R.id.progressSave)
                .setVisibility(View.INVISIBLE);

        activity.doneButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void b() {
        activity.findViewById(R.id.progressSave)
                .setVisibility(View.INVISIBLE);

        activity.doneButton.setVisibility(View.VISIBLE);
    }
}
