/*
 * Maps the stretch menu index to a deform mode, a deform type and the visible footer bar.
 */
package app.editor.listeners;

import android.view.View;

import com.drarerix.candy.selfie.activity.StretchActivity;

import app.adapter.ColorPickerPanel;

public class StretchModeListener implements ColorPickerPanel.MenuSelectionListener {
    public final StretchActivity activity;

    public StretchModeListener(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // Indices 0 to 2 share mode 4 and the first footer and differ only in deformType. Index 3
        // uses mode 1 with the second footer and leaves deformType as it was. Any index above 4
        // changes nothing.
        switch (index) {
            case 0 : {
                activity.deformMode = 4;
                activity.footerLayout2.setVisibility(View.INVISIBLE);
                activity.footerLayout.setVisibility(View.VISIBLE);
                activity.deformType = StretchActivity.DeformType.Forward;
                break;
            }
            case 1: {
                activity.deformMode = 4;
                activity.footerLayout2.setVisibility(View.INVISIBLE);
                activity.footerLayout.setVisibility(View.VISIBLE);
                activity.deformType = StretchActivity.DeformType.Bloat;
                break;
            }
            case 2: {
                activity.deformMode = 4;
                activity.footerLayout2.setVisibility(View.INVISIBLE);
                activity.footerLayout.setVisibility(View.VISIBLE);
                activity.deformType = StretchActivity.DeformType.Wrinkle;
                break;
            }
            case 3 : {
                activity.deformMode = 1;
                activity.footerLayout.setVisibility(View.INVISIBLE);
                activity.footerLayout2.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                // for reset
                activity.deformMode = 3;
                // Clearing touchActive makes StretchIntensityListener ignore the seek bar. The
                // filter is then reset on the GL side by StretchResetTask, and both footers are
                // hidden.
                activity.touchActive = false;
                activity.imageView.flush(true, new StretchResetTask(activity));
                activity.footerLayout2.setVisibility(View.INVISIBLE);
                activity.footerLayout.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }
}
