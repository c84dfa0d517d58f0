/*
 * Fragment for composing text to stamp onto a drawing. The user types into a StrokedEditText,
 * picks a font from the font_text assets, sets size and stroke width with two seek bars, and picks
 * the text and stroke colors in a color picker dialog. On done, the text and its styling are
 * copied into the drawView of the fragment tagged drawImageFragment, which is switched into text
 * mode. On cancel, that fragment goes back to draw mode. In both cases this fragment is removed
 * from EditActivity and the keyboard is hidden. colorTarget links the two color swatches to the
 * picker's OK handler.
 */
package editor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.DrawImageFragment;
import com.drarerix.candy.selfie.viewCustom.StrokedEditText;

import androidx.appcompat.app.AlertDialog;
import d.v.AppUtil;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.adapter.FontAdapter;
import app.ui.seekbar.SeekBarProgressListener;

import java.io.IOException;

/**
 * Every view field is bound in onCreateView and stays null until then. FontSelectionListener reads
 * fontAdapter, fontNames, fontList and inputText directly.
 */
public class TextDrawFragment extends Fragment {

    public SeekBar sizeSeekBar;
    public TextView strokeLabel;
    public StrokedEditText inputText;

    public ImageButton cancelButton;
    public ImageButton doneButton;

    public TextView sizeLabel;
    public ImageButton resetButton;
    public RecyclerView fontList;

    /**
     * File names listed from the font_text assets, in the order the adapter shows them. Null if
     * listing failed.
     */
    public String[] fontNames;
    /**
     * Holds the selected and previous font positions that FontSelectionListener updates.
     */
    public FontAdapter fontAdapter;

    /**
     * Swatch showing the stroke color. Clicking it sets colorTarget to 1 and opens the picker.
     */
    public ImageView strokeImage;

    /**
     * Swatch showing the text color. Clicking it sets colorTarget to 0 and opens the picker.
     */
    public ImageView backgroundImage;

    // 0 = the color picker edits the text color, 1 = the stroke color
    public int colorTarget;

    public SeekBar strokeSeekBar;

    public TextDrawFragment() {
    }

    // Maps a 0..100 seek bar progress onto the range min..max
    public float progressToValue(int progress, float min, float max) {
        // For the size bar, min 1 and max 128 pass a span of 127, the progress, 100 and the offset
        // 1 to SharedHelpers.mapProgress.
        return f.b.a.a.SharedHelpers.mapProgress(max - min, progress, 100.0f, min);
    }

    public void onDoneClick(View view) {
        // Empty input stops here with a toast, so an empty string never reaches drawView.
        if (inputText.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), getContext().getResources().getString(sweet.candy.emoji.background.photo.editor.R.string.emty_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        // If no fragment has that tag, nothing else happens: this fragment stays open and the
        // keyboard stays up.
        DrawImageFragment drawImageFragment = (DrawImageFragment) getActivity().getSupportFragmentManager().findFragmentByTag("drawImageFragment");
        if (drawImageFragment != null) {
            String text = inputText.getText().toString();
            // getTextSize is in pixels; the fraction is dropped.
            int textSize = (int) inputText.getTextSize();
            int colorText = inputText.getColorText();
            int strokeColor = inputText.getStrokeColor();
            float strokeWidth = inputText.getStrokeWidth();
            Typeface typeface = inputText.getTypeface();
            // The draw view's path is reset first, so a half-drawn stroke does not carry over into
            // text mode.
            drawImageFragment.drawView.path.reset();
            drawImageFragment.drawView.setFont(typeface);
            drawImageFragment.drawView.setTextDraw(text);
            drawImageFragment.drawView.setSizeText(textSize);
            // The input's text color is the value handed to setColorBgText.
            drawImageFragment.drawView.setColorBgText(colorText);
            drawImageFragment.drawView.setColorStrokeText(strokeColor);
            // Texting is turned on while erasing and shape mode are turned off, leaving the draw
            // view in text mode only.
            drawImageFragment.drawView.setTexting(true);
            drawImageFragment.drawView.setWidthStroke(strokeWidth);
            drawImageFragment.drawView.setErasering(false);
            drawImageFragment.drawView.setIsShape(false);
            ((EditActivity) getActivity()).removeFragment(this);
            AppUtil.hideKeyboard(getActivity());
        }
    }

    /**
     * Builds and shows a flower-wheel picker that starts at white (-1 is 0xFFFFFFFF). Only OK
     * applies a color, and it goes to whichever target colorTarget names when OK is pressed.
     */
    public final void showColorPicker() {
        final Context context = getContext();
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
        builder.setTitle("Color Picker");
        builder.initialColor(-1);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        // Live color changes are ignored, so nothing updates until OK.
        OnColorChangedListener changedListener = i -> {
        };
        builder.setOnColorChangedListener(changedListener);
        ColorPickerClickListener okListener = (di, i, integers) -> {
            // colorTarget is read when OK is pressed, so it reflects the swatch that opened this
            // dialog.
            if (colorTarget == 0) {
                backgroundImage.setBackgroundColor(i);
                inputText.setTextColor(i);
            } else {
                strokeImage.setBackgroundColor(i);
                inputText.setStrokeColor(i);
            }
            inputText.requestLayout();
        };
        builder.setPositiveButton("OK", okListener);
        // Cancel adds no behavior of its own, so the colors stay as they were.
        DialogInterface.OnClickListener cancelListener = (di, i) -> {
        };
        builder.setNegativeButton("Cancel", cancelListener);
        builder.build().show();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Views must be bound before the listeners below are attached, because the lambdas and
        // seek handlers read these fields.
        View inflate = layoutInflater.inflate(sweet.candy.emoji.background.photo.editor.R.layout.text_draw_fragment, viewGroup, false);
        cancelButton = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.buttonCancel);
        doneButton = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.buttonDone);
        resetButton = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.btnReset);
        sizeLabel = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.textSize);
        sizeSeekBar = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.sbSize);
        inputText = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.edInput);
        strokeLabel = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.textWidthStroke);
        strokeSeekBar = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.sbWidthStroke);
        fontList = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.reFont);
        backgroundImage = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.imvBgBg);
        strokeImage = inflate.findViewById(sweet.candy.emoji.background.photo.editor.R.id.imvBgStroke);
        // If the listing throws, fontNames is set to null and the adapter is still built with it.
        try {
            fontNames = getActivity().getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            fontNames = null;
        }
        fontAdapter = new FontAdapter(fontNames, getContext(), 0);
        // Makes this fragment's FontSelectionListener the adapter's listener, so its onFontChanged
        // moves the row highlight.
        fontAdapter.listener = new FontSelectionListener(this);
        // Three columns, orientation 1 (vertical), not reversed.
        fontList.setLayoutManager(new GridLayoutManager(getContext(), 3, 1, false));
        fontList.setAdapter(fontAdapter);
        // Each swatch sets colorTarget before opening the picker, so OK writes to the matching
        // color.
        backgroundImage.setOnClickListener(view -> {
            colorTarget = 0;
            showColorPicker();
        });
        strokeImage.setOnClickListener(view -> {
            colorTarget = 1;
            showColorPicker();
        });
        doneButton.setOnClickListener(this::onDoneClick);
        cancelButton.setOnClickListener(view -> onCancelClick());
        resetButton.setOnClickListener(view -> {
            // Sets both swatches, the text color and the stroke color to opaque black
            // (0xFF000000). Size, stroke width and font are left as they are.
            backgroundImage.setBackgroundColor( -16777216);
            strokeImage.setBackgroundColor(-16777216);
            inputText.setTextColor( -16777216);
            inputText.setStrokeColor( -16777216);
        });
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onValueChanged(SeekBar seekBar, int i, boolean z) {
                // COMPLEX_UNIT_PX makes the mapped number, between 1 and 128, a raw pixel size
                // with no density scaling.
                inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressToValue(i, 1.0f, 128.0f));
                // The label reads the size back from getTextSize and truncates it.
                sizeLabel.setText(f.b.a.a.SharedHelpers.builderOf("Font Size: ").append((int) inputText.getTextSize()).append(" px").toString());
            }
        });
        strokeSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onValueChanged(SeekBar seekBar, int i, boolean z) {
                // Stroke width is mapped onto 1 to 10. The label recomputes the same mapping and
                // truncates it, so any fractional width is shown without its fraction.
                inputText.setStrokeWidth(progressToValue(i, 1.0f, 10.0f));
                inputText.requestLayout();
                strokeLabel.setText(f.b.a.a.SharedHelpers.builderOf(" Stroke: ").append((int) progressToValue(i, 1.0f, 10.0f)).append(" px").toString());
            }
        });
        return inflate;
    }

    /**
     * Returns the draw fragment to draw mode and closes this one without copying any text. Unlike
     * onDoneClick, the drawImageFragment lookup here has no null check.
     */
    public void onCancelClick() {
        ((DrawImageFragment) getActivity().getSupportFragmentManager().findFragmentByTag("drawImageFragment")).showDrawMode();
        ((EditActivity) getActivity()).removeFragment(this);
        AppUtil.hideKeyboard(getActivity());
    }

}
