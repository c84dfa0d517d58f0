/*
 * Runs on the UI thread after a background recolor. It hides the loading view, unlocks input,
 * redraws savedBitmap into the draw buffer through the source-in paint, and refreshes the preview
 * drawable.
 */
package app.editor.slim;

import android.view.View;

public class HideProgressTask implements Runnable {
    public final VelneViaEditor editor;

    public HideProgressTask(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        this.editor.activity.loadingView.setVisibility(View.GONE);
        this.editor.activity.inputLocked = false;
        this.editor.drawBuffer.drawBitmap(this.editor.savedBitmap, 0.0f, 0.0f, this.editor.bitmapPaint);
        this.editor.previewDrawables[1].invalidateSelf();
    }
}
