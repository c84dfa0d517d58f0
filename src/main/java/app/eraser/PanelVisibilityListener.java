package app.eraser;

import android.view.View;

import app.ui.listener.UndoStateListener;

/**
 * Hides the host's masks over the undo and redo buttons while the step is enabled, and shows them
 * while it is not.
 */
public class PanelVisibilityListener implements UndoStateListener {

    public final BlurEditorFragment host;

    public PanelVisibilityListener(BlurEditorFragment host) {
        this.host = host;
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        // INVISIBLE rather than GONE keeps the button's space so the layout does not shift.
        host.maskUndoView.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setRedoEnabled(boolean enabled) {
        host.maskRedoView.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
    }
}
