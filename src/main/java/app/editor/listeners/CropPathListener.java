/*
 * Registers the cut screen as an eraser-change listener, but declares nothing beyond its
 * constructor.
 */
package app.editor.listeners;

import com.drarerix.candy.selfie.activity.CutActivity;

import app.eraser.EraserView;

public class CropPathListener implements EraserView.OnEraserChangeListener {
    public final CutActivity activity;

    public CropPathListener(CutActivity activity) {
        this.activity = activity;
    }

}
