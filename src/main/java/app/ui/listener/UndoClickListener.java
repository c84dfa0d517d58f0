/*
 * Callback pair that lets the undo and redo buttons drive an editing view's history.
 */
package app.ui.listener;

/**
 * Undo and redo actions of an editing view, run from the undo and redo buttons.
 */
public interface UndoClickListener {
    void undo();

    void redo();
}
