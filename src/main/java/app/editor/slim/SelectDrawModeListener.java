/*
 * Switches the brush to draw mode. The left button shows as pressed and the right as plain, and
 * strokes use highlightPaint, which paints from the saved colour bitmap.
 */
package app.editor.slim;

import android.view.View;

import sweet.candy.emoji.background.photo.editor.R;

public class SelectDrawModeListener implements View.OnClickListener {

    private final VelneViaEditor editor;

    public SelectDrawModeListener(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.cancelButton.setBackgroundResource(R.drawable.btn_background_radius_left_pressed);
        editor.doneButton.setBackgroundResource(R.drawable.btn_background_radius_right);
        editor.strokePaint = editor.highlightPaint;
    }

}
