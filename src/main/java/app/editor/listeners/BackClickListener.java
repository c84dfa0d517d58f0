/*
 * Forwards a click on its view to the cut screen's back handling, so the button acts exactly like
 * the system back key.
 */
package app.editor.listeners;

import android.view.View;

import com.drarerix.candy.selfie.activity.CutActivity;

public class BackClickListener implements View.OnClickListener {

    public final CutActivity activity;

    public BackClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
