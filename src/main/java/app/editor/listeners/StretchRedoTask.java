/*
 * Redoes one deform step on the stretch filter and redraws only when redo reports that a step was
 * applied.
 */
package app.editor.listeners;

import com.drarerix.candy.selfie.activity.StretchActivity;

public class StretchRedoTask implements Runnable {
    public final StretchActivity activity;

    public StretchRedoTask(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.deformFilter != null) {
            boolean active = activity.deformFilter.redo();
            if(active) {
                activity.imageView.requestRender();
            }

            // checkActivity runs 200 ms later whether or not a step was redone.
            activity.imageView.postDelayed( () -> StretchActivity.checkActivity(activity), 200);
        }
    }
}
