/*
 * While the before view is pressed, the colour layer is made fully transparent so only the base
 * image shows. On release or cancel, its alpha returns to editor.brushMode, the value last set
 * from the seek bar.
 */
package app.editor.slim;

import android.view.MotionEvent;
import android.view.View;

public class AlphaTouchListener implements View.OnTouchListener {

    private final VelneViaEditor editor;

    public AlphaTouchListener(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                editor.previewDrawables[1].setAlpha(0);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                editor.previewDrawables[1].setAlpha(editor.brushMode);
                return true;
            }
        }
        // Every action is consumed, so the view keeps receiving the rest of the gesture, including
        // the final up or cancel event.
        return true;
    }

}
