/*
 * Prepares the fragment's image GL view once its surface exists. It sets the surface's z order,
 * pixel format and render mode, loads the fragment's source bitmap and applies the first remaining
 * filter config, storing that config as the current filter name.
 */
package editor.ui;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.util.helpers.ColorPalette;

import org.wysaid.view.ImageGLSurfaceView;

public class EffectSurfaceCallback implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final EffectFragment fragment;

    @Override
    public void surfaceCreated() {
        this.fragment.mImageGLView.setZOrderMediaOverlay(true);
        this.fragment.mImageGLView.getHolder().setFormat(1);
        this.fragment.mImageGLView.setRenderMode(0);
        EffectFragment effect = this.fragment;
        // The bitmap is set before the filter, so the filter config has an image to work on.
        effect.mImageGLView.setImageBitmap(effect.sourceBitmap);
        // remainingIndices must have at least one entry, and its first value must be a valid index
        // into ColorPalette.configs.
        effect.currentFilterName = ColorPalette.configs[effect.remainingIndices.get(0).intValue()];
        // The same string that is stored in currentFilterName is applied, so the field always
        // matches what the view shows after this callback.
        effect.mImageGLView.setFilterWithConfig(effect.currentFilterName);
    }

    public EffectSurfaceCallback(EffectFragment fragment2) {
        this.fragment = fragment2;
    }
}
