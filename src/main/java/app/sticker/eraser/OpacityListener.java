/*
 * Turns the opacity seek bar into the selected sticker's bitmap alpha, ignoring moves while no
 * sticker is selected.
 */
package app.sticker.eraser;

import android.widget.SeekBar;

import app.sticker.picker.StickerEditor;

public class OpacityListener implements SeekBar.OnSeekBarChangeListener {
        public final EditFragment fragment;

        public OpacityListener(EditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            StickerEditor sticker = fragment.sticker;
            if (sticker != null) {
                // maps progress 0..100 to alpha 0..255
                sticker.setBitmapAlpha((int) (progress * 255.0F / 100.0F + 0.0F));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
