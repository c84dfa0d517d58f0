/*
 * Inflates a panel with one blur seek bar and a value label, and starts both at 10. Every later
 * progress change is forwarded to the BlurChangeListener held in blurListener, which must be
 * assigned before the seek bar moves.
 */
package editor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class BlurFragment extends Fragment {
    public SeekBar blurSeekBar;
    public TextView blurValueText;
    public BlurChangeListener blurListener;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(sweet.candy.emoji.background.photo.editor.R.layout.cut_blur_fragment, container, false);
        this.rootView = view;
        this.blurSeekBar = view.findViewById(sweet.candy.emoji.background.photo.editor.R.id.seekbar_blur_cut);
        this.blurValueText = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.tvBlurCount);
        // Label and seek bar start at the same value, 10, so they agree before the first change.
        // setProgress runs before the listener is attached, so this initial value is not reported.
        this.blurValueText.setText(String.valueOf(10));
        this.blurSeekBar.setProgress(10);
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BlurFragment.this.blurValueText.setText(String.valueOf(progress));
                // Reports every change, whether it comes from the user or from code.
                BlurFragment.this.blurListener.onBlurChanged(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return this.rootView;
    }

    public interface BlurChangeListener {
        void onBlurChanged(int progress);
    }
}
