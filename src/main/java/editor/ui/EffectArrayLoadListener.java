/*
 * Fills one effect preview once its ImageGLSurfaceView surface exists. It loads the fragment's
 * scaledBitmap, applies the filter config chosen through filterIndices at half intensity, and
 * hides the row's loading indicator after 100 ms.
 */
package editor.ui;

import android.view.View;

import com.drarerix.candy.selfie.adapter.TypeEffectAdapter;

import app.util.helpers.ColorPalette;

import org.wysaid.view.ImageGLSurfaceView;

public class EffectArrayLoadListener implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final EffectAdapterListener owner;
    public final TypeEffectAdapter.ViewHolder holder;
    public final int position;

    @Override
    public void surfaceCreated() {
        // Image and filter are set only in this callback, when the GL surface is ready to receive
        // them.
        holder.imageGL.setImageBitmap(owner.fragment.scaledBitmap);
        // Uses a two-step lookup: if filterIndices[2] is 7, position 2 selects
        // ColorPalette.configs[7].
        String filterConfig = ColorPalette.configs[owner.fragment.filterIndices[position]];
        holder.imageGL.setFilterWithConfig(filterConfig);
        holder.imageGL.setFilterIntensity(0.5f);
        holder.imvLoading.postDelayed(() -> holder.imvLoading.setVisibility(View.INVISIBLE), 100L);
    }
    public EffectArrayLoadListener(EffectAdapterListener owner, TypeEffectAdapter.ViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }
}
