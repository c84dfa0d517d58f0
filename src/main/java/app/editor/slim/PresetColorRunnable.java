/*
 * Repaints the result with the hair colour at colorIndex and brightens the engine's filtered
 * bitmap with a 0.3 brightness filter, as the hair setup does. It then draws the result onto the
 * tool canvas and posts the UI update.
 */
package app.editor.slim;

import android.graphics.Bitmap;

import app.util.helpers.ColorPalette;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

public class PresetColorRunnable implements Runnable {

    private final EditorAdapter holder;
    private final int colorIndex;


    public PresetColorRunnable(EditorAdapter holder, int colorIndex) {

        this.holder = holder;
        this.colorIndex = colorIndex;
    }

    @Override
    public void run() {
        // colorIndex must lie within ColorPalette.hairColors, or this throws
        // ArrayIndexOutOfBoundsException.
        holder.editor.resultCanvas.drawColor(ColorPalette.hairColors[colorIndex]);
        Bitmap bitmap = holder.editor.editEngine.getBitmapWithFilterApplied();
        // A new GPUImage is built on every run.
        GPUImage filterImage = new GPUImage(holder.editor.activity);
        filterImage.setImage(bitmap);
        GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter(0.3f);
        // hand the filter over to the renderer
        filterImage.setFilter(filter);
        bitmap = filterImage.getBitmapWithFilterApplied();
        holder.editor.toolCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        holder.editor.uiHandler.post(holder.editor.updateTask);
    }

}
