/*
 * Redoes the most recently undone stroke on the eraser view, in whichever mode is active. Each
 * mode has a live path list and a history list. Redo re-adds the history entry whose index equals
 * the live list's size.
 */
package app.editor.listeners;

import android.graphics.Path;
import android.view.View;

import com.drarerix.candy.selfie.activity.CutActivity;

import app.eraser.EraserView;

import java.util.List;

public class RedoClickListener implements View.OnClickListener {
    public final CutActivity activity;

    public RedoClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final EraserView eraserView = activity.eraserView;
        if (eraserView != null) {
            List<Path> paths = eraserView.isRestoreMode ? eraserView.restorePaths2 : eraserView.erasedPaths;
            List<Path> pathsHistory = eraserView.isRestoreMode ? eraserView.restoreHistoryPaths : eraserView.eraseHistoryPaths;
            // For example, with 3 live paths and 5 in history, entry 3 is added. Once both lists
            // are the same size, nothing is added.
            if (paths.size() < pathsHistory.size()) {
                paths.add(pathsHistory.get(paths.size()));
            }

            eraserView.invalidate();
        }
    }
}
