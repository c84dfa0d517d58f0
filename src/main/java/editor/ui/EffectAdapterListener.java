/*
 * Fills preview thumbnails in TypeEffectAdapter rows for EffectFragment. loadEffectPreview uses a
 * bitmap from EffectFragment.getEffectBitmap, and applyEffectPreview renders one of four
 * focalPreview modes. Both set the row image through the view's message queue and hide its loading
 * indicator 100 ms later.
 */
package editor.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.drarerix.candy.selfie.adapter.TypeEffectAdapter;
import com.drarerix.candy.selfie.fragment.EffectFragment;

public class EffectAdapterListener implements TypeEffectAdapter.EffectListener {
    public final EffectFragment fragment;

    /**
     * The bitmap is computed on the calling thread before anything is posted. The image appears
     * after 100 ms and the indicator hides after another 100 ms, about 200 ms in total.
     */
    public void loadEffectPreview(int index, TypeEffectAdapter.ViewHolder holder) {
        Bitmap bit = EffectFragment.getEffectBitmap(fragment, index);
        holder.imvEffect.postDelayed(() -> {
            holder.imvEffect.setImageBitmap(bit);
            holder.imvLoading.postDelayed(() -> holder.imvLoading.setVisibility(View.INVISIBLE), 100L);
        }, 100L);
    }

    public static void hideLoading(TypeEffectAdapter.ViewHolder holder) {
        holder.imvLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Indices 0 to 3 map to modes 3 to 0 in reverse, so index 1 gives setModeView(2). Any other
     * index leaves bit null, and the row image is cleared.
     */
    public void applyEffectPreview(int index, TypeEffectAdapter.ViewHolder holder) {
        Bitmap bit = null;
        if(index == 0) {
            fragment.focalPreview.setModeView(3);
            bit = fragment.focalPreview.getBitmap();
        } else if(index == 1) {
            fragment.focalPreview.setModeView(2);
            bit = fragment.focalPreview.getBitmap();
        } else if(index == 2) {
            fragment.focalPreview.setModeView(1);
            bit = fragment.focalPreview.getBitmap();
        } else if(index == 3) {
            fragment.focalPreview.setModeView(0);
            bit = fragment.focalPreview.getBitmap();
        }
        // bit is reassigned in the branches, so it is not effectively final; the lambda needs this
        // final copy.
        final Bitmap myfinal = bit;
        holder.imvEffect.post(() -> {
            holder.imvEffect.setImageBitmap(myfinal);
            holder.imvLoading.postDelayed(() -> holder.imvLoading.setVisibility(View.INVISIBLE), 100L);
        });
    }

    public EffectAdapterListener(EffectFragment fragment) {
        this.fragment = fragment;
    }
}
