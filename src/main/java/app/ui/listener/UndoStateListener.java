/*
 * Callback through which editing views switch the undo and redo buttons on or off.
 */
package app.ui.listener;

/**
 * Told by the eraser and mask views whether an undo or a redo step is available.
 */
public interface UndoStateListener {
    void setUndoEnabled(boolean enabled);

    void setRedoEnabled(boolean enabled);
}
