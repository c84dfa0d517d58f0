/*
 * Undoes one deform step on the stretch filter and redraws only when undo reports that a step was
 * applied.
 */
package app.editor.listeners;

import com.drarerix.candy.selfie.activity.StretchActivity;

public class StretchUndoTask implements Runnable {
    public final StretchActivity activity;

    public StretchUndoTask(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.deformFilter != null) {
            boolean active = activity.deformFilter.undo();
            if(active) {
                activity.imageView.requestRender();
            }

            // checkActivity runs 200 ms later whether or not a step was undone.
            activity.imageView.postDelayed( () -> StretchActivity.checkActivity(activity), 200);
        }
    }
}
