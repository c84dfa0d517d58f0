/*
 * Does the same repaint as the integer-colour runnable, but takes the colour as a string.
 * Color.parseColor throws IllegalArgumentException on an unknown format, and nothing here catches
 * it.
 */
package app.editor.slim;

import android.graphics.Color;

public class ParsedColorRunnable implements Runnable {

    private final VelneViaEditor editor;
    private final String colorString;

    public ParsedColorRunnable(VelneViaEditor editor, String colorString) {
        this.editor = editor;
        this.colorString = colorString;
    }

    @Override
    public void run() {
        editor.resultCanvas.drawColor(Color.parseColor(colorString));
        editor.toolCanvas.drawBitmap(editor.editEngine.getBitmapWithFilterApplied(), 0.0F, 0.0F, null);
        editor.uiHandler.post(editor.updateTask);
    }

}
