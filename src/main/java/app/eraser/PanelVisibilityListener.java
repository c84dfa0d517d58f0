package app.eraser;

import android.view.View;

import app.ui.listener.UndoStateListener;

/**
 * Maps the listener's top and bottom bar callbacks onto the host's mask undo and redo buttons.
 */
public class PanelVisibilityListener implements UndoStateListener {

    public final BlurEditorFragment host;

    public PanelVisibilityListener(BlurEditorFragment host) {
        this.host = host;
    }

    @Override
    public void setTopBarHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the button's space so the layout does not shift.
        host.maskUndoView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setBottomBarHidden(boolean hidden) {
        host.maskRedoView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
