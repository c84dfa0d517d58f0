/*
 * Shows the unedited originalBitmap while the before view is held down, then switches back to the
 * edited workBitmap on release or cancel.
 */
package app.velnevia.mesh;

import android.view.MotionEvent;
import android.view.View;

public class PreviewTouchListener implements View.OnTouchListener {
    public final HipsSlimController owner;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_DOWN) {
                this.owner.scaleImage.setImageBitmap(this.owner.originalBitmap);
                return true;
            } else if (action != MotionEvent.ACTION_UP) {
                return true;
            }
        }
        this.owner.scaleImage.setImageBitmap(this.owner.workBitmap);
        return true;
    }

    public PreviewTouchListener(HipsSlimController controller) {
        this.owner = controller;
    }
}
