/*
 * Undo and redo for MaskView: each call steps the active history index (restoreHistory while
 * restoring, otherwise undoHistory), clamps it to the list, and writes that entry into the view's
 * committed base bitmap for the current mode. Live stroke paths are dropped, then the view is
 * redrawn and its undo and redo buttons refreshed.
 */
package app.eraser;

import android.graphics.Bitmap;

import app.ui.listener.UndoClickListener;

public class UndoRedoHandler implements UndoClickListener {

    /**
     * All state lives in this view's public fields; the handler keeps none of its own.
     */
    public final MaskView maskView;

    public UndoRedoHandler(MaskView maskView) {
        this.maskView = maskView;
    }

    /**
     * Steps back one entry; at index 0 the decrement gives -1, which is clamped to 0 and that
     * entry reapplied. An empty history only refreshes the buttons.
     */
    @Override
    public void undo() {
        if (!maskView.restoring) {
            if (maskView.undoHistory.size() <= 0) {
                maskView.updateUndoState();
                return;
            }

            if (--maskView.undoIndex < 0) {
                maskView.undoIndex = 0;
            }

            if (maskView.mode == 1) {
                // In mode 1 the erase base is snapshotBitmap, in other modes sourceBitmap; onDraw
                // redraws from these each frame.
                maskView.snapshotBitmap = Bitmap.createBitmap(maskView.undoHistory.get(maskView.undoIndex));
            } else {
                maskView.sourceBitmap = Bitmap.createBitmap(maskView.undoHistory.get(maskView.undoIndex));
            }
        } else {
            if (maskView.restoreHistory.size() <= 0) {
                maskView.updateUndoState();
                return;
            }

            if (--maskView.restoreIndex < 0) {
                maskView.restoreIndex = 0;
            }

            if (maskView.mode == 1) {
                // Restore bases follow the same mode split: restoreBase in mode 1, restoreBaseAlt
                // otherwise.
                maskView.restoreBase = Bitmap.createBitmap(maskView.restoreHistory.get(maskView.restoreIndex));
            } else {
                maskView.restoreBaseAlt = Bitmap.createBitmap(maskView.restoreHistory.get(maskView.restoreIndex));
            }
        }

        // Dropping uncommitted paths keeps them from being drawn over the restored state on the
        // next frame.
        maskView.strokePath = null;
        maskView.restorePath = null;

        maskView.invalidate();
        maskView.updateUndoState();
    }

    /**
     * Steps forward; at the last entry, index 4 of 5, the increment reaches 5 and is clamped back
     * to 4.
     */
    @Override
    public void redo() {
        if (!maskView.restoring) {
            if (maskView.undoHistory.size() <= 0) {
                maskView.updateUndoState();
                return;
            }

            if (++maskView.undoIndex == maskView.undoHistory.size()) {
                maskView.undoIndex = maskView.undoHistory.size() - 1;
            }

            if (maskView.mode == 1) {
                maskView.snapshotBitmap = Bitmap.createBitmap(maskView.undoHistory.get(maskView.undoIndex));
            } else {
                maskView.sourceBitmap = Bitmap.createBitmap(maskView.undoHistory.get(maskView.undoIndex));
            }
        } else {
            if (maskView.restoreHistory.size() <= 0) {
                maskView.updateUndoState();
                return;
            }

            if (++maskView.restoreIndex == maskView.restoreHistory.size()) {
                maskView.restoreIndex = maskView.restoreHistory.size() - 1;
            }

            if (maskView.mode == 1) {
                maskView.restoreBase = Bitmap.createBitmap(maskView.restoreHistory.get(maskView.restoreIndex));
            } else {
                maskView.restoreBaseAlt = Bitmap.createBitmap(maskView.restoreHistory.get(maskView.restoreIndex));
            }
        }

        maskView.strokePath = null;
        maskView.restorePath = null;

        maskView.invalidate();
        maskView.updateUndoState();
    }
}
