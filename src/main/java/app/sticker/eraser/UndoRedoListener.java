/*
 * Ties an eraser view's undo/redo stage callbacks to the fragment it stores.
 */
package app.sticker.eraser;

public class UndoRedoListener implements StickerEraserView.UndoRedoStageChangeListener {
        public final EditFragment fragment;

        public UndoRedoListener(EditFragment fragment) {
            this.fragment = fragment;
        }
    }
