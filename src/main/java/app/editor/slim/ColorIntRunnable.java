/*
 * Repaints the result with one ARGB colour and copies the engine's filtered bitmap onto the tool
 * canvas at the origin. It then posts editor.updateTask to the UI handler.
 */
package app.editor.slim;

public class ColorIntRunnable implements Runnable {

    private final VelneViaEditor editor;
    private final int colorValue;

    public ColorIntRunnable(VelneViaEditor editor, int colorValue) {
        this.editor = editor;
        this.colorValue = colorValue;
    }

    @Override
    public void run() {
        editor.resultCanvas.drawColor(colorValue);
        editor.toolCanvas.drawBitmap(editor.editEngine.getBitmapWithFilterApplied(), 0.0F, 0.0F, null);
        editor.uiHandler.post(editor.updateTask);
    }

}
