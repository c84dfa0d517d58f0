/*
 * Handles a pick in the overlay list. It moves the adapter's selection and redraws the old and new
 * rows, then decodes the picked asset into the fragment's overlayBitmap. It builds a matrix that
 * scales the overlay to the original bitmap's bounds and stores it in overlayBitmapMatrix before
 * invalidating the overlay view.
 */
package editor.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import app.adapter.StickerSelectListener;
import app.overlay.model.SortableItem;
import app.sticker.eraser.BackgroundAdapter;

import com.drarerix.candy.selfie.fragment.Overlay2Fragment;

import java.io.IOException;

public class OverlayImageListener implements StickerSelectListener {
    public final Overlay2Fragment fragment;

    @Override
    public void onStickerSelected(SortableItem item, int position) {
        BackgroundAdapter adapter = this.fragment.overlayAdapter;
        // previousPosition must be saved before selectedPosition is overwritten, or the old row
        // would never be redrawn without its highlight.
        adapter.previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        int previousPosition = adapter.previousPosition;
        // Negative positions are not passed to notifyItemChanged.
        if (previousPosition >= 0) {
            adapter.notifyItemChanged(previousPosition);
        }
        int selectedPosition = adapter.selectedPosition;
        if (selectedPosition >= 0) {
            adapter.notifyItemChanged(selectedPosition);
        }

        try {
            // item.label is used as the asset path. If opening it throws, overlayBitmap and the
            // matrix keep their earlier values.
            this.fragment.overlayBitmap = BitmapFactory.decodeStream(this.fragment.getActivity().getAssets().open(item.label));
            Overlay2Fragment fragment2 = this.fragment;
            // The target area is the full original bitmap starting at 0,0, so the translation
            // below adds no offset.
            Rect rect = new Rect(0, 0, this.fragment.originalBitmap.getWidth(), this.fragment.originalBitmap.getHeight());
            Bitmap overlay = this.fragment.overlayBitmap;
            Matrix matrix = new Matrix();
            int left = rect.left;
            int top = rect.top;
            int right = rect.right;
            int bottom = rect.bottom;
            int bitmapWidth = overlay.getWidth();
            int bitmapHeight = overlay.getHeight();
            int rectWidth = right - left;
            int rectHeight = bottom - top;
            float bitmapRatio = (float) bitmapWidth / (float) bitmapHeight;
            float rectRatio = (float) rectWidth / (float) rectHeight;
            // scale by height or by width depending on orientation and aspect ratio
            if (rectWidth < rectHeight ? bitmapWidth > bitmapHeight || !(rectRatio > bitmapRatio) : bitmapWidth > bitmapHeight && !(rectRatio > bitmapRatio)) {
                float scale = (float) rectHeight / (float) bitmapHeight;
                // One factor on both axes keeps the overlay's aspect ratio.
                matrix.postScale(scale, scale);
            } else {
                float scale = (float) rectWidth / (float) bitmapWidth;
                matrix.postScale(scale, scale);
            }
            // The translation is applied after the scale, so it moves the scaled overlay to the
            // target's top-left corner.
            matrix.postTranslate(left, top);
            fragment2.overlayBitmapMatrix = matrix;
            // Invalidating the overlay view makes it redraw with the new bitmap and matrix.
            this.fragment.overlayView.invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public OverlayImageListener(Overlay2Fragment fragment2) {
        this.fragment = fragment2;
    }
}
