/*
 * Passes the blur seek bar's progress unchanged to the fragment's selected sticker, reading
 * fragment.sticker on every change so it follows the selection; moves with no sticker do nothing,
 * and touch start and stop are ignored.
 */
package app.sticker.eraser;

import android.widget.SeekBar;

import app.sticker.picker.StickerEditor;

public class BlurListener implements SeekBar.OnSeekBarChangeListener {
        public final EditFragment fragment;

        public BlurListener(EditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            StickerEditor sticker = fragment.sticker;
            if (sticker != null) {
                sticker.setBlurSticker(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
