/*
 * Undoes and redoes strokes on an EraserView by editing its path lists, then invalidating it.
 * Restore mode works on restorePaths2 and restoreHistoryPaths; otherwise it uses erasedPaths and
 * eraseHistoryPaths.
 */
package app.eraser;

import android.graphics.Path;

import app.ui.listener.UndoClickListener;

import java.util.List;

public class StrokeHistoryController implements UndoClickListener {

  private final EraserView history;

  /**
   * history controller: handles Undo/Redo clicks for the eraser view.
   *
   * @param eraser view.
   */
  public StrokeHistoryController(EraserView eraser) {
    history = eraser;
  }

  @Override
  public void undo() {
    // Undo only trims the shown list, so its history list still holds the removed path for redo.
    if (this.history.isRestoreMode) {
      if (this.history.restorePaths2.size() > 0) {
        this.history.restorePaths2.remove(
                this.history.restorePaths2.size() - 1);
      }
    } else {
      if (this.history.erasedPaths.size() > 0) {
        this.history.erasedPaths.remove(
                this.history.erasedPaths.size() - 1);
      }
    }
    this.history.invalidate();
  }

  @Override
  public void redo() {
    List<Path> paths;
    List<Path> belows;

    if (this.history.isRestoreMode) {
      paths = this.history.restorePaths2;
      belows = this.history.restoreHistoryPaths;
    } else {
      paths = this.history.erasedPaths;
      belows = this.history.eraseHistoryPaths;
    }

    // The shown list's size gives the history index, so 2 shown paths re-add history entry 2. The
    // history list must hold more entries than the shown list.
    paths.add(belows.get(paths.size()));
    this.history.invalidate();
  }
}
