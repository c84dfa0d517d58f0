/*
 * Flips whether the stretch filter draws its mesh and asks the GL view to redraw; with no filter
 * set it does nothing, so meshShown stays as it was.
 */
package app.editor.listeners;

import com.drarerix.candy.selfie.activity.StretchActivity;

public class MeshToggleTask implements Runnable {
    public final StretchActivity activity;

    public MeshToggleTask(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.deformFilter != null) {
            activity.meshShown = !activity.meshShown;
            activity.deformFilter.showMesh(activity.meshShown);
            activity.imageView.requestRender();
        }
    }
}
