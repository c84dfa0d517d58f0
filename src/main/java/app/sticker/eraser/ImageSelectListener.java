/*
 * Handles a tap on a background thumbnail by moving the adapter's selection, then replacing the
 * fragment's sourceBitmap with the tapped asset and refitting the preview to it.
 */
package app.sticker.eraser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import app.adapter.StickerSelectListener;
import app.overlay.model.SortableItem;

import java.io.IOException;

public class ImageSelectListener implements StickerSelectListener {
    public final EditFragment fragment;

    public ImageSelectListener(EditFragment f) {
        fragment = f;
    }

    @Override
    public void onStickerSelected(SortableItem item, int p) {
        // With row 2 selected, tapping row 5 stores 2 in previousPosition and 5 in
        // selectedPosition, then rebinds rows 2 and 5 so the mask moves; on the first tap the -1
        // is skipped.
        int oldPosition = fragment.backgroundAdapter.selectedPosition;
        fragment.backgroundAdapter.previousPosition = oldPosition;
        fragment.backgroundAdapter.selectedPosition = p;
        if (oldPosition >= 0) {
            fragment.backgroundAdapter.notifyItemChanged(oldPosition);
        }
        if (fragment.backgroundAdapter.selectedPosition >= 0) {
            fragment.backgroundAdapter.notifyItemChanged(fragment.backgroundAdapter.selectedPosition);
        }
        // Background select
        try {
            // On IOException the selection has still moved, but the background stays as it was.
            fragment.sourceBitmap = BitmapFactory.decodeStream(fragment.getActivity().getAssets().open(item.label));
            fragment.previewView.setSrcBitmap(fragment.sourceBitmap);
            fragment.previewView.setCanvasMatrix(d.v.AppUtil.fitCenterMatrix(fragment.sourceBitmap, fragment.canvasWidth, (int) (fragment.canvasHeight
            - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, fragment.getResources().getDisplayMetrics()))));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
