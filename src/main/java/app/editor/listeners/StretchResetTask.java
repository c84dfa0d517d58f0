/*
 * Restores the stretch filter, hides its mesh and redraws; with no filter set it does nothing.
 */
package app.editor.listeners;

import com.drarerix.candy.selfie.activity.StretchActivity;

public class StretchResetTask implements Runnable {
    public final StretchActivity activity;

    public StretchResetTask(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.deformFilter != null) {
            // Resetting meshShown keeps MeshToggleTask in step, so its next toggle shows the mesh.
            activity.meshShown = false;
            activity.deformFilter.showMesh(activity.meshShown);
            activity.deformFilter.restore();
            activity.imageView.requestRender();
        }
    }
}
