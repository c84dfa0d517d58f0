/*
 * Implements press-and-hold comparison for the owning VelneViaEditor. While a finger is down the
 * original copy is shown and the editor's touch handling, seek bar and controls are switched off;
 * on release or cancel the working bitmap and all of those are restored.
 */
package app.overlay.touch;

import android.view.MotionEvent;
import android.view.View;

public class MaskTouchListener implements View.OnTouchListener {

    public final VelneViaEditor owner;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every action returns true, so the gesture is consumed and the later UP or CANCEL is
        // delivered here after DOWN.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                owner.scaleImage.setImageBitmap(owner.originalCopy);
                owner.scaleImage.setOnTouchInterface(null);
                owner.seekBar.setEnabled(false);
                owner.controlLayout.setVisibility(View.INVISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                owner.scaleImage.setImageBitmap(owner.workBitmap);
                // The owner is reattached as touch interface only after the working bitmap is
                // back, the reverse of DOWN.
                owner.scaleImage.setOnTouchInterface(owner);
                owner.seekBar.setEnabled(true);
                owner.controlLayout.setVisibility(View.VISIBLE);
                return true;
            default:
                return true;
        }
    }

    public MaskTouchListener(final VelneViaEditor owner) {
        this.owner = owner;
    }
}
