package app.editor.slim;

import android.graphics.Bitmap;

import app.util.helpers.ColorPalette;

import h.a.a.a.a.g.c_2;

/**
 * Applies hair preset colorIndex: it tints, filters at 0.3 like the initial setup, and draws the
 * result over savedBitmap. colorIndex must be within hairColors.
 */
public class PresetColorRunnable implements Runnable {

    private final VelneViaEditor.EditorAdapter holder;
    private final int colorIndex;


    public PresetColorRunnable(VelneViaEditor.EditorAdapter holder, int colorIndex) {

        this.holder = holder;
        this.colorIndex = colorIndex;
    }

    @Override
    public void run() {
        holder.editor.resultCanvas.drawColor(ColorPalette.hairColors[colorIndex]);
        Bitmap bitmap = holder.editor.editEngine.renderBitmap();
        h.a.a.a.a.a filterImage = new h.a.a.a.a.a(holder.editor.activity);
        filterImage.c(bitmap);
        c_2 filter = new c_2(0.3f);
        filterImage.c = filter;
        // hand the filter over to the renderer
        h.a.a.a.a.e_2 renderer = filterImage.a_4;
        renderer.d(new h.a.a.a.a.c_2(renderer, filter));
        bitmap = filterImage.a();
        holder.editor.toolCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        // The UI refresh is posted because this runnable runs off the UI thread.
        holder.editor.uiHandler.post(holder.editor.updateTask);
    }

}
