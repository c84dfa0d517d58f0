/*
 * Undoes the newest stroke on the eraser view by removing it from the live path list of the
 * current mode, restore or erase, and then redraws. The history lists are left untouched, so the
 * redo listener can add the stroke back.
 */
package app.editor.listeners;

import android.view.View;

import com.drarerix.candy.selfie.activity.CutActivity;

import app.eraser.EraserView;

public class UndoClickListener implements View.OnClickListener {
    public final CutActivity activity;

    public UndoClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final EraserView eraserView = activity.eraserView;
        if (eraserView != null) {
            if (eraserView.isRestoreMode) {
                // When the list is already empty, the remove is skipped, so extra undo clicks
                // change nothing.
                if (eraserView.restorePaths2.size() > 0) {
                    eraserView.restorePaths2.remove(eraserView.restorePaths2.size() - 1);
                }
            } else {
                if (eraserView.erasedPaths.size() > 0) {
                    eraserView.erasedPaths.remove(eraserView.erasedPaths.size() - 1);
                }
            }
            eraserView.invalidate();
        }
    }
}
