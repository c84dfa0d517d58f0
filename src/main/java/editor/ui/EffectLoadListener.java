/*
 * Runs when a preview's ImageGLSurfaceView surface is created. It loads the fragment's
 * scaledBitmap, picks the filter config through remainingIndices, sets half intensity and hides
 * the row's loading indicator 100 ms later.
 */
package editor.ui;

import android.view.View;

import com.drarerix.candy.selfie.adapter.TypeEffectAdapter;

import app.util.helpers.ColorPalette;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Fills an effect preview once its GL view is ready. position indexes remainingIndices, which in
 * turn indexes ColorPalette.configs.
 */
public class EffectLoadListener implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final EffectAdapterListener owner;
    public final TypeEffectAdapter.ViewHolder holder;
    public final int position;

    @Override
    public void surfaceCreated() {
        // The bitmap is set before the filter so the filter has an image to act on.
        holder.imageGL.setImageBitmap(owner.fragment.scaledBitmap);
        // With remainingIndices [4, 9], position 1 selects configs[9]. A position at or beyond the
        // list size throws IndexOutOfBoundsException.
        String filterConfig = ColorPalette.configs[owner.fragment.remainingIndices.get(position)];
        holder.imageGL.setFilterWithConfig(filterConfig);
        // Thumbnails always use 0.5, independent of the main intensity seek bar.
        holder.imageGL.setFilterIntensity(0.5f);
        holder.imvLoading.postDelayed(() -> holder.imvLoading.setVisibility(View.INVISIBLE), 100L);
    }
    public EffectLoadListener(EffectAdapterListener owner, TypeEffectAdapter.ViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }
}
