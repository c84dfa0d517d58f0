/*
 * Builds the eraser tool panel: two tinted seek bars for size and hardness, seeded from the
 * fragment arguments, and three mode buttons for eraser, redraw and zoom whose selected state
 * shows the active mode. Clicks and seek bar changes are reported to panelListener, which must be
 * set before onCreateView because resetSelection uses it there. Eraser starts selected. Choosing
 * zoom turns touch off on the listener, while the other selection paths go through resetSelection,
 * which turns it back on.
 */
package editor.ui;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class EraserPanelFragment extends Fragment {
    public EraserPanelListener panelListener;
    public int size;
    public int hardness;
    public TextView hardnessText;
    public TextView sizeText;
    public SeekBar sizeSeekBar;
    public View rootView;
    public SeekBar hardnessSeekBar;
    public LinearLayout redrawButton;
    public LinearLayout eraserButton;
    public LinearLayout zoomButton;

    public TextView redrawLabel;
    public ImageView redrawIcon;
    public TextView eraserLabel;
    public ImageView eraserIcon;
    public TextView zoomLabel;
    public ImageView zoomIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, size and hardness stay at 0. A bundle missing one of the keys also
        // yields 0, the Bundle.getInt default.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.size = bundle.getInt("size");
            this.hardness = this.getArguments().getInt("hardness");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(sweet.candy.emoji.background.photo.editor.R.layout.cut_eraser_fragment, container, false);
        this.getContext();
        this.hardnessText = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.tvHardnessCount);
        this.sizeText = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.tvSizeCount);
        this.sizeSeekBar = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.seekbar_size_cut);
        this.hardnessSeekBar = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.seekbar_hardness_cut);
        this.tintSeekBar(this.sizeSeekBar);
        this.tintSeekBar(this.hardnessSeekBar);
        // Progress is set before the seek bar listeners are attached at the end, so these initial
        // values are not reported to panelListener.
        this.sizeSeekBar.setProgress(this.size);
        this.hardnessSeekBar.setProgress(this.hardness);
        this.sizeText.setText(String.valueOf(this.size));
        this.hardnessText.setText(String.valueOf(this.hardness));
        this.eraserButton = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.btnEraser);
        this.redrawButton = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.btnRedraw);
        this.zoomButton = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.btnZoom);

        this.zoomIcon = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.imvZoom);
        this.zoomLabel = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.textZoom);

        this.redrawIcon = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.imvRedraw);
        this.redrawLabel = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.textRedraw);

        this.eraserIcon = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.imvEraser);
        this.eraserLabel = this.rootView.findViewById(sweet.candy.emoji.background.photo.editor.R.id.textEraser);


        // Clears any selection and enables touch, then marks the eraser mode's button, icon and
        // label as chosen.
        this.resetSelection();
        this.eraserButton.setSelected(true);
        this.eraserIcon.setSelected(true);
        this.eraserLabel.setSelected(true);
        this.zoomButton.setOnClickListener((v) -> {
            this.selectZoom();
            // Must come after selectZoom, whose resetSelection re-enables touch; in the reverse
            // order, zoom mode would leave touch on.
            this.panelListener.setTouchEnabled(false);
        });
        this.eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the buttons change, and resetSelection then
                // re-enables touch if zoom had turned it off.
                EraserPanelFragment.this.panelListener.onEraserSelected();
                EraserPanelFragment.this.resetSelection();
                EraserPanelFragment.this.eraserButton.setSelected(true);
                EraserPanelFragment.this.eraserIcon.setSelected(true);
                EraserPanelFragment.this.eraserLabel.setSelected(true);
            }
        });
        this.redrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraserPanelFragment.this.panelListener.onRedrawSelected();
                EraserPanelFragment.this.resetSelection();
                EraserPanelFragment.this.redrawButton.setSelected(true);
                EraserPanelFragment.this.redrawIcon.setSelected(true);
                EraserPanelFragment.this.redrawLabel.setSelected(true);
            }
        });


        // Each seek bar listener receives this fragment as its only argument.
        this.sizeSeekBar.setOnSeekBarChangeListener(new AdjustSeekListener(this));
        this.hardnessSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        return this.rootView;
    }

    /**
     * Clears the selected state of the three buttons only and re-enables touch. Callers then mark
     * the new mode's button, icon and label.
     */
    public void resetSelection() {
        this.redrawButton.setSelected(false);
        this.eraserButton.setSelected(false);
        this.zoomButton.setSelected(false);
        this.panelListener.setTouchEnabled(true);
    }

    public final void tintSeekBar(SeekBar seekBar) {
        // SRC_ATOP keeps each drawable's shape and alpha while replacing its colour with the
        // selected-item colour.
        int selectedColor = this.getResources().getColor(sweet.candy.emoji.background.photo.editor.R.color.editor_selected_item);
        seekBar.getProgressDrawable().setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        // The thumb drawable getter exists only from API 16, so older devices keep the default
        // thumb colour.
        if (Build.VERSION.SDK_INT >= 16) {
            seekBar.getThumb().setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * Calls resetSelection before marking zoom's button, icon and label, which also turns touch
     * back on.
     */
    public final void selectZoom() {
        this.resetSelection();
        this.zoomButton.setSelected(true);
        this.zoomIcon.setSelected(true);
        this.zoomLabel.setSelected(true);
    }

    public interface EraserPanelListener {

        /**
         * Receives false when zoom is chosen and true from each resetSelection call.
         */
        void setTouchEnabled(boolean enabled);

        void onSizeChangeFinished();

        void onEraserSelected();

        void onSizeChanged(int size);

        void onHardnessChanged(int hardness);

        void onRedrawSelected();

        void onHardnessChangeFinished();
    }
}
