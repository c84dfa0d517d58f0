/*
 * Builds the bitmap handed to the callback's onSave when save is clicked. In "eraser_sticker"
 * mode, the mask is drawn through the inverse of editor.inverseMatrix onto a bitmap the size of
 * the saved sticker. The sticker is then drawn over it with SRC_IN, so sticker pixels remain only
 * where the mask has alpha. Other modes return the MaskView's original bitmap.
 */
package app.eraser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

public class SaveClickListener implements View.OnClickListener {
    public final BlurEditorFragment editor;

    public SaveClickListener(BlurEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        Bitmap output;
        if (editor.mode.equals("eraser_sticker")) {
            Bitmap mask = editor.editorView.getMaskBitmap();
            Bitmap stickerBitmap = editor.stickerStore.getSavedStickerBitmap();
            Matrix inverseMatrix = new Matrix();
            // If editor.inverseMatrix cannot be inverted, invert leaves the new matrix as
            // identity, and the mask is drawn untransformed.
            editor.inverseMatrix.invert(inverseMatrix);
            Bitmap transformedMask = Bitmap.createBitmap(stickerBitmap.getWidth(),
                    stickerBitmap.getHeight(), stickerBitmap.getConfig());
            Canvas maskAnchor = new Canvas(transformedMask);
            maskAnchor.setMatrix(inverseMatrix);
            maskAnchor.drawBitmap(mask, 0, 0, null);
            output = Bitmap.createBitmap(transformedMask.getWidth(), transformedMask.getHeight(), transformedMask.getConfig());
            Canvas outCanvas = new Canvas(output);
            outCanvas.drawBitmap(transformedMask, 0, 0, null);
            Paint blurPaint = new Paint();
            blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            blurPaint.setAntiAlias(true);
            Bitmap clipStickerBitmap = editor.stickerStore.getSavedStickerBitmap();
            outCanvas.drawBitmap(clipStickerBitmap, 0, 0, blurPaint);
            // The intermediate mask is recycled only after it has been copied into output.
            transformedMask.recycle();
        } else {
            output = editor.editorView.getOriginalBitmap();
        }
        editor.callback.onSave(output);
    }
}
