/*
 * Fragment for typing the content of a text sticker. It edits a copy of the TextSticker from the
 * "text_data" argument, or of a new default sticker when that entry is absent, and mirrors every
 * keystroke into the copy's text. It reports through TextEditCallback: onClose from the keyboard
 * button, and onConfirm with the copy from the OK button when the text is not empty. The soft
 * keyboard is shown on creation and toggled by taps on the input area.
 */
package app.sticker.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.graphics.state.TypefaceCache;
import sweet.candy.emoji.background.photo.editor.R;

public class TextEditFragment extends Fragment {
    public TextSticker textSticker;
    public EditText inputField;
    public View toolbar;
    public ImageView keyboardButton;
    public ImageView okButton;
    public LinearLayout canvasLayout;
    public Activity activity;
    public RelativeLayout rootLayout;
    /**
     * Tracks this fragment's own show and hide requests, not the actual keyboard state;
     * toggleKeyboard flips it.
     */
    public boolean keyboardVisible = false;
    /**
     * Must be set by the host before the keyboard button is tapped, since that handler calls
     * onClose without a null check; the OK handler does check it.
     */
    public TextEditCallback listener;

    /**
     * Host callbacks: onClose when the user leaves through the keyboard button, and onConfirm with
     * the edited copy.
     */
    public interface TextEditCallback {
        void onClose();
        void onConfirm(TextSticker editedText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_canvas_texview, container, false);
        activity = getActivity();
        toolbar = root.findViewById(R.id.text_lib_toolbar);
        inputField = root.findViewById(R.id.tempTextinput);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open as soon as the view is built.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString().compareToIgnoreCase("") != 0 ? s.toString() : "";
                textSticker.text = str; // Update the sticker's text whenever the input changes
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        keyboardButton = root.findViewById(R.id.text_lib_keyboard);
        okButton = root.findViewById(R.id.text_lib_ok);
        rootLayout = root.findViewById(R.id.rootTextlib);
        canvasLayout = root.findViewById(R.id.layoutCanvasText);

        View edittextLayout = root.findViewById(R.id.llClick);

        edittextLayout.setOnClickListener(v -> toggleKeyboard());
        // Runs with keyboardVisible false, so it requests the keyboard again and sets the flag;
        // the first tap on the input area then hides it.
        toggleKeyboard();
        // If there's a text_data bundle, initialize the editor with that
        Bundle m = getArguments();
        // textSticker is only assigned inside this block, and both the text watcher and the OK
        // handler use it, so the fragment needs an arguments bundle.
        if (m != null)
        {
            TextSticker editSticker = (TextSticker) m.getSerializable("text_data");
            TextSticker edit;
            // Without a sticker, a default one takes its size from the font-size dimension. It is
            // centred horizontally, less half the width measured for its text, and sits a third of
            // the way down the screen.
            if (editSticker == null) {
                editSticker = new TextSticker(activity.getResources().getDimension(R.dimen.myFontSize));
                float w = getResources().getDisplayMetrics().widthPixels;
                float h = getResources().getDisplayMetrics().heightPixels;
                Rect rect = new Rect();
                editSticker.textPaint.getTextBounds("", 0, 0, rect);
                editSticker.positionX = w / 2f - rect.width() / 2;
                editSticker.positionY = h / 3f;
                edit = new TextSticker();
            } else {
                edit = new TextSticker(); // Ensure a new instance is created
            }
            // The editor always works on a separate TextSticker filled by copyFrom, so the
            // caller's sticker object is not the one being edited.
            textSticker = edit;
            textSticker.copyFrom(editSticker);

            if (textSticker != null) {
                inputField.setText(textSticker.text);
                // Places the cursor after the existing text.
                inputField.setSelection(textSticker.text.length());
                if (textSticker.fontName != null) {
                    Typeface t = TypefaceCache.loadTypeface(getContext(), textSticker.fontName);
                    if (t != null) inputField.setTypeface(t);
                }
                inputField.setTextColor(textSticker.textColor);
            }
        }

        // Closing notifies the host first and then hides the keyboard using the field's window
        // token.
        keyboardButton.setOnClickListener(v -> {
            listener.onClose();
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        });

        okButton.setOnClickListener(v -> {
            String mytext = textSticker.text;
            // An empty text shows a centred toast and keeps the editor open; otherwise the host
            // receives the edited copy.
            if (mytext.compareToIgnoreCase("") == 0 || mytext.length() == 0) {
                if (activity == null) activity = getActivity();
                Toast t = Toast.makeText(activity, getString(R.string.canvas_text_enter_text), Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, t.getXOffset() / 2, t.getYOffset() / 2);
                t.show();
            } else {
                if (mytext.length() == 0) {
                    textSticker.text = "";
                } else {
                    textSticker.text = mytext;
                }
                if (listener != null) listener.onConfirm(textSticker);
            }
        });
        // bring the editor views to the front after a short delay
        Handler h = new Handler();
        h.postDelayed(() -> {
            rootLayout.bringToFront();
            toolbar.bringToFront();
        }, 500);
        return root;
    }
    @Override
    public void onResume() {
        super.onResume();
        toolbar.requestFocus();
    }

    public final void toggleKeyboard() {
        // Hiding uses the field's window token. Showing first focuses the field and asks for the
        // keyboard 100 ms later, while the flag flips at once.
        if (keyboardVisible) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            keyboardVisible = false;
        } else {
            inputField.requestFocus();
            inputField.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputField, 0);
                }
            }, 100);
            keyboardVisible = true;
        }
    }

}
