/*
 * Turns a seek bar value into the parameter of the filter chosen by fragment.currentEffectName. It
 * installs that filter in filterProcessor, then shows the filtered bitmap through gpuImage. Any
 * other effect name returns before anything is changed.
 */
package editor.ui;

import android.widget.SeekBar;

import com.drarerix.candy.selfie.fragment.EffectFragment;

import app.ui.seekbar.SeekBarProgressListener;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class EffectValueListener extends SeekBarProgressListener {

    public final EffectFragment fragment;

    public EffectValueListener(EffectFragment fragment){ this.fragment= fragment; }

    @Override
    public void onValueChanged(SeekBar seekBar, int i, boolean b) {
        GPUImage filter;
        GPUImageFilter filterInput;

        // Names are compared with equals, so matching is exact and case-sensitive; a null
        // currentEffectName would throw.
        if (fragment.currentEffectName.equals("sharpness")) {
            fragment.sharpnessProcessor.setSharpness(fragment.mapProgress(i, -4, 4));
            filter= fragment.filterProcessor;
            filterInput= fragment.sharpnessProcessor;
        } else if (
                fragment.currentEffectName.equals("SED")
        ) {
            // Each branch passes its own lower and upper bounds to the fragment's mapProgress: -4
            // to 4 for sharpness, 0 to 5 for line size, 0 to 4 for emboss intensity.
            fragment.sedProcessor.setLineSize(fragment.mapProgress(i, 0, 5));
            filter= fragment.filterProcessor;
            filterInput= fragment.sedProcessor;
        } else if (
                fragment.currentEffectName.equals("Emboss")
        ) {
            fragment.embossProcessor.setIntensity(fragment.mapProgress(i, 0, 4));
            filter= fragment.filterProcessor;
            filterInput= fragment.embossProcessor;
        } else if (
                fragment.currentEffectName.equals("Posterize")
        ) {
            // The cast drops the fraction of the mapped value, because setColorLevels takes a
            // whole number of levels.
            fragment.posterizeProcessor.setColorLevels((int)fragment.mapProgress(i, 1, 50));
            filter= fragment.filterProcessor;
            filterInput= fragment.posterizeProcessor;
        } else if (fragment.currentEffectName.equals("HS")) {

            // Shadows and highlights both receive the same value mapped into 0 to 1.
            fragment.hsvProcessor.setShadows(fragment.mapProgress(i, 0, 1));
            fragment.hsvProcessor.setHighlights(fragment.mapProgress(i, 0, 1));
            filter= fragment.filterProcessor;
            filterInput= fragment.hsvProcessor;
        } else return;

        // Every branch picks filterProcessor as the target, so the chosen filter is installed
        // there and the image is rendered again with the filter on each progress change.
        filter.setFilter(filterInput);
        fragment.gpuImage.setImageBitmap(fragment.filterProcessor.getBitmapWithFilterApplied());
    }
}
