/*
 * Shows the unedited bitmap on the tool's image view while the view is held down, and switches
 * back to the working bitmap on release or cancel.
 */
package app.velnevia.mesh;

import android.view.MotionEvent;
import android.view.View;

public class UndoTouchListener implements View.OnTouchListener {
    public final VelneViaTool owner;

    public UndoTouchListener(VelneViaTool velneViaTool) {
        this.owner = velneViaTool;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.scaleImage.setImageBitmap(owner.originalBitmap);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                owner.scaleImage.setImageBitmap(owner.workBitmap);
                break;
        }
        // Returning true consumes the down event, so the up or cancel that restores the working
        // bitmap is delivered here too.
        return true;
    }
}
