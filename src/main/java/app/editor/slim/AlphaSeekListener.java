/*
 * Maps the strength seek bar onto the alpha of the top preview layer. It stores the value in
 * editor.brushMode so the before-view touch listener can restore it after a press.
 */
package app.editor.slim;

import com.drarerix.candy.selfie.beauty.controls.StartPointSeekBar;

public class AlphaSeekListener implements StartPointSeekBar.OnSeekBarDragListener {

    private final VelneViaEditor editor;

    public AlphaSeekListener(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onDragStart(StartPointSeekBar seekBar) {
        editor.updateNavigation();
    }

    @Override
    public void onProgressChanged(StartPointSeekBar seekBar, long progress) {
        // Scales 0–100 progress to 0–255 alpha. For example, 75 gives round(191.25) = 191 (0xBF),
        // and 100 gives 255.
        float sixx55 = 2.55f;
        editor.brushMode = Math.round(progress*sixx55);
        editor.previewDrawables[1].setAlpha(editor.brushMode);
    }

    @Override
    public void onDragEnd(StartPointSeekBar seekBar) {
    }

}
