/*
 * Back button handler: asks the editor's callback to close with false, and does nothing once
 * onDetach has cleared the callback.
 */
package app.eraser;

import android.view.View;

public class BackClickListener implements View.OnClickListener{
    public final BlurEditorFragment editor;
    public BackClickListener(BlurEditorFragment editor) {
        this.editor = editor;
    }
    @Override
    public void onClick(View v) {
        if (editor.callback != null) editor.callback.onClose(false);
    }
}
