/*
 * Passes each blur-strength change from the blur panel to the MaskView's setBlurBitmap, without
 * storing it in preferences.
 */
package app.eraser;

import editor.ui.BlurFragment;

public class BlurStrengthListener implements BlurFragment.BlurChangeListener {
    public final BlurEditorFragment editor;

    public BlurStrengthListener(BlurEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onBlurChanged(int radius) {
        editor.editorView.setBlurBitmap(radius);
    }
}
