/*
 * A fragment that edits one picture with speech-bubble views layered over it. The picture is an
 * ImageView kept at child index 0 of containerGrid, and every CalloutView is added above it.
 * history and historyIndex hold the picture versions that undo and redo step through. Touching a
 * bubble makes selectCallout record it as selectedCallout, and the font, fill, colour, opacity and
 * order controls all act on that one bubble. Done calls renderBitmap to draw the whole container
 * back at the picture's own resolution and hands the result to EditActivity.
 */
package com.drarerix.candy.selfie.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.activity.EditActivity;

import java.io.IOException;
import java.util.ArrayList;

import app.adapter.ColorCalloutAdapter;
import app.adapter.FontAdapter;
import app.eraser.CalloutView;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.model.NamedString;
import d.v.AppUtil;
import editor.ui.CalloutFontListener;
import editor.ui.CalloutMaskListener;
import editor.ui.CalloutOpacityListener;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Callout editor: the picture with speech bubbles on it. A bubble is selected by touching it; its
 * font, fill colour, text colour, opacity and stacking can then be changed. The add menu opens the
 * sticker, text, photo and callout tools on the current picture, which come back through
 * pushHistory and applyBitmap. Done draws the bubbles into the picture.
 */
public class CalloutDetailsFragment extends BaseFragment implements MvpView {
    public RelativeLayout layout;
    public RelativeLayout containerGrid;
    public ImageButton buttonCancel;
    public ImageButton buttonUndo;
    public ImageButton buttonRedo;
    public ImageButton buttonDemo;
    public ImageButton buttonDone;
    public LinearLayout applyHeader;
    public Button btnMoveUp;
    public Button btnMoveDown;
    public Button btnDuplicate;
    public LinearLayout layoutHeaderSupport;
    public SeekBar skbOpacityCallout;
    public TextView tvOpacityCount;
    public RelativeLayout supportFooter;
    public RelativeLayout btnAdd;
    public Button btnFill;
    public Button btnFont;
    public Button btnOpacity;
    public RelativeLayout btnClose;
    public Button btnSticker;
    public Button btnText;
    public Button btnAddPhoto;
    public Button btnCallout;
    public LinearLayout layoutAddMenu;
    public RelativeLayout menu;
    public RecyclerView reFont;
    public LinearLayout llSeekbar;
    public LinearLayout llFont;
    public LinearLayout llFill;
    public RecyclerView reColor;
    public ImageButton btnPickerColor;
    public View maskOption;
    public View maskUndo;
    public View maskRedo;
    public View maskMove;
    public Button btnTextColor;
    public FrameLayout fml_edit_sponsored;

    /**
     * 23 when opened from the add-photo screen.
     */
    public int saveTarget;
    /**
     * Null until a bubble is selected. Every option handler checks it before acting.
     */
    public CalloutView selectedCallout;
    public FontAdapter fontAdapter;
    public String[] fontNames;
    public ColorCalloutAdapter colorAdapter;
    /**
     * Entry 0 is always the "none" item. The rest follow R.array.list_colors in order, so adapter
     * positions index this list directly.
     */
    public ArrayList<NamedString> fillColors;
    public ImageView imageView;
    /**
     * The picture versions. Entries past historyIndex are the undone ones that redo can return to.
     */
    public ArrayList<Bitmap> history = new ArrayList<>();
    /**
     * -1 means the history is empty, in which case currentBitmap returns null. Otherwise the value
     * lies in 0..history.size() - 1.
     */
    public int historyIndex = -1;

    public static CalloutDetailsFragment newInstance(String param1, String param2) {
        CalloutDetailsFragment fragment = new CalloutDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_callout_details;
    }

    @Override
    public void findViews() {
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void setupViews() {
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Inserting at index 0 keeps the picture below every bubble added later; moveSelected
        // relies on this. The history may still be empty here, which shows no image.
        containerGrid.addView(imageView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        showCurrentBitmap();

        try {
            fontNames = getActivity().getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            // If the asset folder cannot be listed, the font list is empty rather than null, so
            // the adapter still gets an array.
            fontNames = new String[0];
        }
        fontAdapter = new FontAdapter(fontNames, getActivity(), 0);
        CalloutFontListener fontListener = new CalloutFontListener(this);
        fontAdapter.listener = fontListener;
        reFont.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        reFont.setAdapter(fontAdapter);

        fillColors = new ArrayList<>();
        String[] listColor = getResources().getStringArray(R.array.list_colors);
        // The "none" entry is flagged true and the palette entries false. applyFillColor turns
        // "none" into colour 0, a transparent fill.
        fillColors.add(new NamedString("none", true));
        for (String color : listColor) {
            fillColors.add(new NamedString(color, false));
        }
        colorAdapter = new ColorCalloutAdapter(fillColors);
        colorAdapter.listener = this::applyFillColor;
        reColor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        reColor.setAdapter(colorAdapter);
        btnPickerColor.setOnClickListener(v -> showColorPicker(false));

        skbOpacityCallout.setMax(100);
        // The opacity bar runs 0..100 and starts full. selectCallout later moves it to the
        // selected bubble's own opacity.
        skbOpacityCallout.setProgress(100);
        skbOpacityCallout.setOnSeekBarChangeListener(new CalloutOpacityListener(this));

        selectOption(llFont);
        // The options start masked because no bubble is selected yet. selectCallout removes the
        // mask.
        showOptionMask();
        updateUndoRedo();
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        // A bubble is added only when the arguments carry "resBackground". A missing "string"
        // gives an empty text.
        if (bundle != null && bundle.containsKey("resBackground")) {
            addCallout(bundle.getInt("resBackground"), bundle.getString("string", ""));
        }
    }

    /**
     * Puts a new picture on top of the history; later entries (undone ones) are dropped.
     */
    public void pushHistory(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Worked example: with history [A, B, C] after two undos (index 0), pushing D removes C
        // and then B, giving [A, D] with index 1. Redo then has nothing left.
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(bitmap);
        historyIndex = history.size() - 1;
        showCurrentBitmap();
        updateUndoRedo();
    }

    /**
     * The picture the text tool drew.
     */
    public void applyBitmap(Bitmap bitmap) {
        // This does exactly what pushHistory does, so a null result from the text tool is ignored.
        pushHistory(bitmap);
    }

    public Bitmap currentBitmap() {
        return historyIndex >= 0 ? history.get(historyIndex) : null;
    }

    public void showCurrentBitmap() {
        if (imageView != null) {
            imageView.setImageBitmap(currentBitmap());
        }
    }

    public void updateUndoRedo() {
        // maskUndo is null until the views are bound, so calls made earlier do nothing. maskRedo
        // is taken to be bound along with it.
        if (maskUndo == null) {
            return;
        }
        // The undo mask hides only when an earlier entry exists, and the redo mask only when a
        // later one exists. For example, size 3 at index 1 hides both, and an empty history at
        // index -1 shows both.
        maskUndo.setVisibility(historyIndex > 0 ? View.GONE : View.VISIBLE);
        maskRedo.setVisibility(historyIndex < history.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * A new bubble with the given drawable and text, a third of the screen wide, in the middle of
     * the picture.
     */
    public void addCallout(int res, String text) {
        // The container is null before the views are bound. A bubble requested that early is
        // dropped, not queued.
        if (containerGrid == null) {
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // On a screen 1080 pixels wide, this passes 360 and 270.
        CalloutView calloutView = new CalloutView(getActivity(), res, text, screenWidth / 3, screenWidth / 4);
        calloutView.setOnTouchUpListener(new CalloutMaskListener(this));
        calloutView.setSelectListener(this::selectCallout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Adding without an index places the bubble on top of every existing child.
        containerGrid.addView(calloutView, params);
        selectCallout(calloutView);
        // selectCallout only clears the other bubbles' flags, so the new bubble's own flag is set
        // here.
        calloutView.selected = true;
    }

    public void selectCallout(CalloutView calloutView) {
        for (int i = 0; i < containerGrid.getChildCount(); i++) {
            View child = containerGrid.getChildAt(i);
            if (child instanceof CalloutView && child != calloutView) {
                ((CalloutView) child).selected = false;
            }
        }
        selectedCallout = calloutView;
        maskOption.setVisibility(View.GONE);
        maskMove.setVisibility(View.GONE);
        // Moving the bar from code also makes SeekBar call its change listener, with fromUser
        // false.
        skbOpacityCallout.setProgress(calloutView.opacity);
        tvOpacityCount.setText(String.valueOf(calloutView.opacity));
    }

    /**
     * Covers the option bar while no bubble is selected.
     */
    public void showOptionMask() {
        maskOption.setVisibility(View.VISIBLE);
        // bringToFront lifts the mask above its siblings so that it covers the option rows.
        maskOption.bringToFront();
    }

    /**
     * One frame of the font change animation: the text grows with the animated value, in sp.
     */
    public void onTextAnimate(ValueAnimator animation) {
        if (selectedCallout != null) {
            // The animator's values must be Float, because the cast here would fail on any other
            // type.
            selectedCallout.getAutoResizeTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, (Float) animation.getAnimatedValue());
        }
    }

    public void applyFillColor(int position) {
        if (selectedCallout != null) {
            String color = fillColors.get(position).value;
            // Color.parseColor throws on an entry it cannot parse. Transparent fill comes only
            // from the "none" entry.
            selectedCallout.setFillColor(color.equals("none") ? 0 : Color.parseColor(color));
            // The highlight in the list moves only when a bubble is selected, so taps with no
            // selection change nothing.
            colorAdapter.setSelected(position);
        }
    }

    /**
     * The colour dialog for the bubble's text (textColor true) or its fill.
     */
    public void showColorPicker(boolean textColor) {
        com.flask.colorpicker.builder.ColorPickerDialogBuilder builder = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(getActivity());
        builder.setTitle("Color Picker");
        // -1 is 0xFFFFFFFF as an ARGB int, so the dialog opens on opaque white.
        builder.initialColor(-1);
        builder.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setPositiveButton("OK", (dialog, color, allColors) -> {
            // The selection is read when OK is pressed, not when the dialog opened, so the colour
            // goes to whichever bubble is selected then.
            if (selectedCallout != null) {
                if (textColor) {
                    selectedCallout.getAutoResizeTextView().setTextColor(color);
                } else {
                    selectedCallout.setFillColor(color);
                    // A picked fill colour is not in the palette, so the palette highlight is
                    // cleared with -1.
                    colorAdapter.setSelected(-1);
                }
            }
        });
        builder.setNegativeButton("Cancel", (DialogInterface dialog, int which) -> {
        });
        builder.build().show();
    }

    public void selectOption(LinearLayout option) {
        // Exactly one row is shown when one of the three rows is passed. Any other view hides all
        // three.
        llFont.setVisibility(option == llFont ? View.VISIBLE : View.GONE);
        llFill.setVisibility(option == llFill ? View.VISIBLE : View.GONE);
        llSeekbar.setVisibility(option == llSeekbar ? View.VISIBLE : View.GONE);
    }

    /**
     * The picture with the bubbles drawn on it, at the picture's own size.
     */
    public Bitmap renderBitmap() {
        Bitmap source = currentBitmap();
        if (source == null || containerGrid.getWidth() <= 0 || containerGrid.getHeight() <= 0) {
            // The source is returned unchanged before the container is laid out, and null when the
            // history is empty.
            return source;
        }
        for (int i = 0; i < containerGrid.getChildCount(); i++) {
            View child = containerGrid.getChildAt(i);
            // Every bubble's selected flag is cleared before drawing, so the output shows them
            // unselected; the flags are not restored afterwards.
            if (child instanceof CalloutView) {
                ((CalloutView) child).selected = false;
            }
        }
        // Where the picture lies in the container (fit centre).
        RectF shown = new RectF(0, 0, source.getWidth(), source.getHeight());
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(shown), new RectF(0, 0, containerGrid.getWidth(), containerGrid.getHeight()), Matrix.ScaleToFit.CENTER);
        fit.mapRect(shown);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Worked example: a 2000x1000 picture in a 1000x1000 container is shown at (0, 250, 1000,
        // 750). That gives scale 2, and the translate moves container row 250 onto picture row 0.
        float scale = source.getWidth() / shown.width();
        canvas.scale(scale, scale);
        canvas.translate(-shown.left, -shown.top);
        // Drawing the whole container includes the ImageView at index 0. The result is the picture
        // plus bubbles, upscaled back to the picture's pixel size.
        containerGrid.draw(canvas);
        return result;
    }

    /**
     * Opens a tool on the picture under the bubbles; its result comes back through pushHistory or
     * applyBitmap, and the bubbles stay above it.
     */
    public void openTool(String tool) {
        Bitmap bitmap = currentBitmap();
        EditActivity activity = (EditActivity) getActivity();
        // The add menu closes even when no tool opens.
        layoutAddMenu.setVisibility(View.GONE);
        if (bitmap == null || activity == null) {
            return;
        }
        // Any tool name other than "sticker" or "text" opens the photo tool.
        if (tool.equals("sticker")) {
            activity.showStickerFragment("callout", bitmap);
        } else if (tool.equals("text")) {
            activity.showTextFragment("callout", bitmap);
        } else {
            activity.showPhotoFragment("callout", bitmap);
        }
    }

    public void moveSelected(int step) {
        if (selectedCallout == null) {
            return;
        }
        int index = containerGrid.indexOfChild(selectedCallout);
        // Worked example: with the picture and three bubbles (child count 4), a bubble at index 3
        // moving by +1 reaches 4 and gets "Highest". A bubble at index 1 moving by -1 reaches 0
        // and gets "Lowest".
        int target = index + step;
        // Index 0 is the picture, which stays at the bottom.
        if (target < 1) {
            Toast.makeText(getContext(), "Lowest", Toast.LENGTH_SHORT).show();
            return;
        }
        if (target >= containerGrid.getChildCount()) {
            Toast.makeText(getContext(), "Highest", Toast.LENGTH_SHORT).show();
            return;
        }
        CalloutView callout = selectedCallout;
        containerGrid.removeView(callout);
        // After the removal the later children shift down by one, so adding at target places the
        // bubble exactly at index target.
        containerGrid.addView(callout, target);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFragmentAndReset();
                break;
            case R.id.buttonUndo:
                // Undo and redo only move historyIndex. The entries themselves stay until
                // pushHistory truncates them.
                if (historyIndex > 0) {
                    historyIndex--;
                    showCurrentBitmap();
                    updateUndoRedo();
                }
                break;
            case R.id.buttonRedo:
                if (historyIndex < history.size() - 1) {
                    historyIndex++;
                    showCurrentBitmap();
                    updateUndoRedo();
                }
                break;
            case R.id.buttonDemo:
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    layoutHeaderSupport.setVisibility(View.GONE);
                } else {
                    layoutHeaderSupport.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.buttonDone:
                // The picture is handed back only when AppUtil.isEditorHost approves the host.
                // Otherwise only a toast appears and the fragment stays open.
                if (AppUtil.isEditorHost(getActivity())) {
                    Bitmap bitmap = renderBitmap();
                    if (bitmap != null) {
                        ((EditActivity) getActivity()).pushBitmapToHistory(bitmap);
                    }
                    removeFragmentAndReset();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnMoveUp:
                moveSelected(1);
                break;
            case R.id.btnMoveDown:
                moveSelected(-1);
                break;
            case R.id.btnDuplicate:
                if (selectedCallout != null) {
                    CalloutView original = selectedCallout;
                    // addCallout selects the new bubble, so selectedCallout is the copy straight
                    // after this call.
                    addCallout(original.resBackground, original.getText());
                    CalloutView copy = selectedCallout;
                    // The copy sits 40dp to the right of the original, with the same vertical
                    // offset, scale and rotation, and then takes its opacity, fill, typeface and
                    // text colour.
                    copy.setTranslationX(original.getTranslationX() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, getResources().getDisplayMetrics()));
                    copy.setTranslationY(original.getTranslationY());
                    copy.setScaleX(original.getScaleX());
                    copy.setScaleY(original.getScaleY());
                    copy.setRotation(original.getRotation());
                    copy.setOpacity(original.opacity);
                    copy.setFillColor(original.fillColor);
                    copy.setTypeface(original.getAutoResizeTextView().getTypeface());
                    copy.getAutoResizeTextView().setTextColor(original.getAutoResizeTextView().getCurrentTextColor());
                }
                break;
            case R.id.btnAdd:
                layoutAddMenu.setVisibility(View.VISIBLE);
                layoutAddMenu.bringToFront();
                break;
            case R.id.btnClose:
                layoutAddMenu.setVisibility(View.GONE);
                break;
            case R.id.btnFill:
                selectOption(llFill);
                break;
            case R.id.btnFont:
                selectOption(llFont);
                break;
            case R.id.btnOpacity:
                selectOption(llSeekbar);
                break;
            case R.id.btnTextColor:
                showColorPicker(true);
                break;
            case R.id.btnSticker:
                openTool("sticker");
                break;
            case R.id.btnText:
                openTool("text");
                break;
            case R.id.btnAddPhoto:
                openTool("photo");
                break;
            case R.id.btnCallout: {
                layoutAddMenu.setVisibility(View.GONE);
                CalloutFragment calloutFragment = CalloutFragment.newInstance(null, null);
                Bundle bundle = new Bundle();
                // This replaces the whole arguments bundle that newInstance built, so only "from"
                // = 1 reaches the callout fragment.
                bundle.putInt("from", 1);
                calloutFragment.setArguments(bundle);
                // The callout tool is given the current picture without the bubbles on it.
                calloutFragment.bitmap = currentBitmap();
                ((EditActivity) getActivity()).addFragment(calloutFragment, "calloutFragment");
                break;
            }
        }
    }
}
