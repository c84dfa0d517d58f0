/*
 * Applies eraser-panel events to the editor's MaskView. Size and hardness changes set the brush,
 * persist the value and draw a preview, and the matching finished events remove that preview
 * again. A change that arrives while the editor's skip flag is set is dropped and only clears the
 * flag. Selecting redraw or the eraser turns restore mode on or off.
 */
package app.eraser;

import android.widget.ImageView;

import editor.ui.EraserPanelFragment;

public class BrushSizeChangeListener implements EraserPanelFragment.EraserPanelListener {
    public final BlurEditorFragment editor;

    public BrushSizeChangeListener(BlurEditorFragment blurEditorFragment) {
        this.editor = blurEditorFragment;
    }

    @Override
    public void onSizeChangeFinished() {
        ImageView preview = editor.previewImage;
        editor.container.removeView(preview);
    }

    @Override
    public void onRedrawSelected() {
        editor.editorView.setRestore(true);
    }

    @Override
    public void setTouchEnabled(boolean z) {
        editor.editorView.setStateZoom(z);
    }

    @Override
    public void onHardnessChanged(int i) {
        if (!editor.skipHardnessUpdate) {
            editor.editorView.setBlurRadius(i);
            editor.storeValue(1, i);
            // renderPreview stores the value again, so its adjusted value (rounded for hardness,
            // at least 5 for size) replaces the one stored on the line above.
            BlurEditorFragment.renderPreview(editor, 1, i);
        } else {
            editor.skipHardnessUpdate = false;
        }
    }

    @Override
    public void onHardnessChangeFinished() {
        ImageView preview = editor.previewImage;
        editor.container.removeView(preview);
    }

    @Override
    public void onEraserSelected() {
        editor.editorView.setRestore(false);
    }

    @Override
    public void onSizeChanged(int i) {
        if (!editor.skipSizeUpdate) {
            editor.editorView.setStrokeWidth(i);
            editor.storeValue(0, i);
            BlurEditorFragment.renderPreview(editor, 0, i);
        } else {
            editor.skipSizeUpdate = false;
        }
    }
}
