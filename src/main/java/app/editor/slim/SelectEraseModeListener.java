/*
 * Mirrors draw mode: the right button shows as pressed, and strokes use clearPaint, whose CLEAR
 * transfer mode wipes the pixels under the stroke.
 */
package app.editor.slim;

import android.view.View;

import sweet.candy.emoji.background.photo.editor.R;

public class SelectEraseModeListener implements View.OnClickListener {

    private final VelneViaEditor editor;

    public SelectEraseModeListener(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.cancelButton.setBackgroundResource(R.drawable.btn_background_radius_left);
        editor.doneButton.setBackgroundResource(R.drawable.btn_background_radius_right_pressed);
        editor.strokePaint = editor.clearPaint;
    }

}
