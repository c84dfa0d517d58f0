/*
 * Edits text stickers over a photo: a nested canvas view draws the source image, optionally
 * clipped into a background and covered by a frame, while StickerLayer views in textViewContainer
 * hold the text. Selection arrives from TextStickerController through SelectionListener and is
 * stored in selectedSticker, which the colour, alignment, duplicate and layer-order handlers edit
 * and then invalidate. With a frame active, drag, pinch and rotate change imageMatrix, and each
 * change is pushed to the layers through computeMatrix and applyMatrixToStickers. Done exports
 * through renderBitmap or copies the layers to the photo fragment. sourceBitmap and the frame
 * fields must be set before onCreateView builds the canvas.
 */
package com.drarerix.candy.selfie.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.viewCustom.MenuConstrainLayout;
import com.drarerix.candy.selfie.viewCustom.TextStickerFrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import d.v.AppUtil;

import app.graphics.state.ParcelableMatrix;
import app.graphics.state.ShapeState;
import app.adapter.ColorCalloutAdapter;
import app.adapter.FontAdapter;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.ui.widget.SpaceItemDecoration;
import app.overlay.model.NamedString;
import editor.ui.LetterSpacingListener;
import editor.ui.TextAlphaListener;
import editor.ui.TextEditListener;
import editor.ui.TextFontTabListener;
import editor.ui.TextHierarchyListener;
import editor.ui.TextInputWatcher;
import editor.ui.TextOffsetListener;
import editor.ui.TextShadowListener;
import editor.ui.TextSizeSeekListener;
import app.eraser.DecorateView;
import app.sticker.picker.RotationGestureDetector;
import app.sticker.text.OverlayHolder;
import app.sticker.text.StickerLayer;
import app.sticker.text.TextEditFragment;
import app.sticker.text.TextSticker;
import app.sticker.text.TextStickerController;
import app.sticker.text.TextStickerListenerImpl;

import sweet.candy.emoji.background.photo.editor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextFragment extends BaseFragment implements MvpView {
    /**
     * drawContent uses this only while it is non-null and not recycled, and falls back to
     * sourceBitmap otherwise.
     */
    public Bitmap cutoutBitmap;

    public MenuConstrainLayout colorMenu;
    public MenuConstrainLayout fontMenu;
    public MenuConstrainLayout keyboardMenu;
    public MenuConstrainLayout shadowMenu;
    public MenuConstrainLayout lineMenu;
    public MenuConstrainLayout spacingMenu;
    public MenuConstrainLayout strokeMenu;
    public MenuConstrainLayout opacityMenu;
    public MenuConstrainLayout alignMenu;

    public LinearLayout textLibToolbar;

    public RecyclerView rcvFonts; // RecyclerView handle show fonts
    public RecyclerView rcvColors; // RecyclerView handle show colors
    public RecyclerView rcvStrokeColor; // RecyclerView handle show text stroke colors
    public RecyclerView rcvShadowColor; // RecyclerView handle show shadow colors
    public GridView gridViewBackgroundColor;
    public RelativeLayout rootTextLib; // RootView

    public String[] fontNames; // font files listed from the assets folder "font_text"
    public EditText tempTextInput;
    /**
     * Layer that the style handlers edit; set by onSelected and by Duplicate, cleared by
     * onDeselected, and several handlers check it for null before use.
     */
    public StickerLayer selectedSticker;
    public LinearLayout layoutCanvasText;
    public SeekBar opacitySeekBar, strokeWidthSeekBar;
    public FontAdapter fontAdapter;
    /**
     * Per-selection flag, reset to false in onSelected.
     */
    public boolean textEdited;
    public ColorCalloutAdapter strokeColorAdapter;
    public ColorCalloutAdapter shadowColorAdapter;
    public ImageButton colorPickerButton;
    public ImageButton strokeColorPickerButton;
    /**
     * Same palette as textColors except that entry 0 holds "none"; the stroke and shadow adapters
     * share this one list, and applyStrokeColor and applyShadowColor handle "none" separately.
     */
    public ArrayList<NamedString> optionalColors;
    public ArrayList<NamedString> textColors;

    /**
     * Icons for duplicated layers, decoded on the first Duplicate click and reused for every later
     * one.
     */
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;
    public Bitmap keyboardIcon;
    public Bitmap switchIcon;
    public Bitmap circleIcon;

    @BindView(R.id.mainEditorView)
    public RelativeLayout mainEditorView;
    @BindView(R.id.mask)
    public View mask;


    @BindView(R.id.btnExtends)
    public ImageButton btnExtends;
    @BindView(R.id.btnNewText)
    public ImageButton btnNewText;

    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;

    @BindView(R.id.apply_header)
    public LinearLayout headerView;
    @BindView(R.id.textMenu)
    public LinearLayout textMenu;

    @BindView(R.id.llMenuBottom)
    public HorizontalScrollView llMenuBottom;
    @BindView(R.id.layoutHeaderSupport)
    public LinearLayout layoutHeaderSupport;

    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    /**
     * Holds the StickerLayer children; their order is the drawing order, which Move Up and Move
     * Down rebuild, and renderBitmap draws them in that same order.
     */
    public TextStickerFrameLayout textViewContainer;
    @BindView(R.id.textSupportContainer)
    public RelativeLayout textSupportContainer;
    @BindView(R.id.btnDuplicate)
    public Button btnDuplicate;
    @BindView(R.id.btnMoveUp)
    public Button btnMoveUp;
    @BindView(R.id.btnMoveDown)
    public Button btnMoveDown;


    public ImageButton shadowColorPicker;

    public Bitmap sourceBitmap;
    /**
     * Built in onCreateView only when sourceBitmap is non-null, so it stays null otherwise; the
     * eraser button checks for that.
     */
    public StickerCanvasView canvasView;
    /**
     * Maps sourceBitmap pixels to screen pixels. The canvas constructor sets it, gestures
     * post-multiply it, and computeMatrix copies it as the base transform for the text layers.
     */
    public Matrix imageMatrix;
    /**
     * Scale then offset that places the frame bitmap on screen; backgroundMatrix is built from the
     * same two steps.
     */
    public Matrix frameMatrix;
    public Matrix backgroundMatrix;
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * -1 means no frame: the image is fitted to the screen, the canvas refuses touches, and export
     * size comes from sourceBitmap. Any other value needs frameBitmap and backgroundBitmap to be
     * set.
     */
    public int frameType = -1;
    /**
     * Set in onCreateView to 140 dp in pixels, for example 420 at density 3, and subtracted from
     * screenHeight to give the canvas availableHeight.
     */
    public float bottomMenuHeight;
    /**
     * Banner height in pixels; the canvas centres the image on half of screenHeight plus this
     * value and subtracts it from the height the image may use.
     */
    public float adHeight;
    /**
     * Subtracted from the height the image may use; onCreateView sets it to 0 only after the
     * canvas view has already been built from it.
     */
    public int topOffset;
    public Bitmap frameBitmap, backgroundBitmap;

    public int alphaLayerType = 2; // 0 or 2 draws the cutout bitmap instead of the source

    /**
     * Scratch matrices for computeMatrix; the same stickerMatrix instance is returned on every
     * call, so a caller must copy it before keeping it.
     */
    public Matrix stickerMatrix = new Matrix();
    public Matrix extraMatrix = new Matrix();

    /**
     * Mode codes passed from the picker buttons to showColorPicker and compared in onColorPicked
     * to choose the property written: outline colour, text colour or shadowDy.
     */
    public int MODE_STROKE = 1;
    public int MODE_COLOR = 2;
    public int MODE_SHADOW = 3;
    public DecorateView decorateView;
    public SelectionListener selectionListener;
    public TextStickerController textEditorController;
    /**
     * 14 selects the Done branch that copies the layers into the photo fragment instead of
     * exporting a bitmap.
     */
    public int requestCode;
    /**
     * Read from the "from" argument with "editActivity" as default and stays unset without
     * arguments; "callout" makes Done hand the render to CalloutDetailsFragment.
     */
    public String openFrom;
    public Activity parentActivity;
    public View textSupportFragmentContainer;

    public View fontRow;
    public View colorRow;
    public View strokeRow;
    public View shadowRow;
    public View lineRow;
    public View spacingRow;
    public SeekBar lineSeekBar;
    public SeekBar shadowSeekBar;
    public SeekBar spacingSeekBar;
    public View opacityRow;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text;
    }

    /**
     * Creates the controller and the listener that ties its selection events to this fragment's
     * menus, and wires the new-text button.
     */
    @Override
    public void setupViews() {
        textEditorController = new TextStickerController();
        selectionListener = new TextFragmentListenerImpl() {
            // Makes the given layer current, deselects and redraws every other StickerLayer so
            // only one shows its handles, loads its text into the hidden input with the cursor at
            // the end, and shows the style menus with each seek bar set from the layer's data.
            @Override
            public void onSelected(StickerLayer selectedStickerView) {
                selectedSticker = selectedStickerView;
                for (int i = 0; i < textViewContainer.getChildCount(); i++) {
                    View childView = textViewContainer.getChildAt(i);
                    if (childView instanceof StickerLayer) {
                        if (childView != selectedSticker) {
                            ((StickerLayer) childView).selected = false;
                            childView.invalidate();
                        }
                    }
                }
                // setText below fires the TextInputWatcher added in onCreateView, so the flag is
                // cleared first.
                textEdited = false;
                tempTextInput.setText(selectedSticker.getTextData().text);
                tempTextInput.setSelection(selectedSticker.getTextData().text.length());

                mask.setVisibility(View.GONE);

                layoutHeaderSupport.bringToFront();
                llMenuBottom.setVisibility(View.VISIBLE);
                textSupportContainer.setVisibility(View.VISIBLE);

                // Seek bar positions are percentages from toPercent over each stored range:
                // outlineWidth 0..20, skewX 0..50, skewY -30..100, letter spacing 0..1. For
                // example outlineWidth 3 gives 15, and skewY 20 gives (50 * 100) / 130, about
                // 38.46, truncated to 38.
                if (selectedSticker != null) {
                    StickerLayer sv = selectedSticker;
                    opacitySeekBar.setProgress(sv.getTextData().opacity);
                    strokeWidthSeekBar.setProgress((int) toPercent(selectedSticker.getTextData().outlineWidth, 0, 20));
                    shadowSeekBar.setProgress((int) toPercent(selectedSticker.getTextData().skewX, 0f, 50));
                    lineSeekBar.setProgress((int) toPercent(selectedSticker.getTextData().skewY, -30, 100));
                    spacingSeekBar.setProgress((int) toPercent(selectedSticker.getTextData().textPaint.getLetterSpacing(), 0f, 1));
                }

                updateAlignIcon();
            }

            // Clears the current layer and hides the style menus; the mask is shown and raised
            // only while the header bar is visible.
            @Override
            public void onDeselected(StickerLayer deselectedStickerView) {
                selectedSticker = null;
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    mask.setVisibility(View.VISIBLE);
                    mask.bringToFront();
                }

                llMenuBottom.setVisibility(View.INVISIBLE);
                textSupportContainer.setVisibility(View.INVISIBLE);
            }
        };

        // Hands the listener to the controller, which is how its layers' selection events reach
        // onSelected and onDeselected here.
        textEditorController.fragmentListener = selectionListener;

        // Adds a new text layer, hides the menus, mask and header, and raises last the container
        // whose id is passed to the controller so it sits on top; onTextConfirmed and
        // removeFragment show the menus again.
        btnNewText.setOnClickListener(view -> {
            if (textEditorController != null) {
                textEditorController.addTextSticker(getActivity(), textViewContainer, R.id.pip_text_view_fragment_container, mask);
                textMenu.setVisibility(View.INVISIBLE);
                mask.setVisibility(View.INVISIBLE);
                textSupportContainer.setVisibility(View.INVISIBLE);
                layoutHeaderSupport.setVisibility(View.INVISIBLE);
                textSupportFragmentContainer.bringToFront();
            }
        });
    }


    /**
     * Adds one text layer as soon as data loads, with the same call as btnNewText but leaving the
     * menus as they are.
     */
    @Override
    public void loadData() {
        if (textEditorController != null) {
            textEditorController.addTextSticker(getActivity(), textViewContainer, R.id.pip_text_view_fragment_container, mask);
        }
    }

    /**
     * Reads where the screen was opened from and caches the host activity as parentActivity, which
     * onCreateView uses for colours and the font asset list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            openFrom = bundle.getString("from", "editActivity");
        }

        parentActivity = getActivity();
    }


    /**
     * Runs each time the shadow tab is opened, after selectMenu(6). When the condition below holds
     * it also sets the shadow seek bar to 5 and redraws the layer; otherwise the layer is left
     * unchanged.
     */
    public final void resetShadow() {
        if (selectedSticker != null) {
            // The shadow colour is reset to black only when the shadow blur (shadowDx) is 0.
            if (selectedSticker.getTextData().shadowDx == 0) {
                selectedSticker.getTextData().shadowDy = Color.BLACK;
                shadowSeekBar.setProgress(5);

                selectedSticker.invalidate();
            }
        }
    }

    /**
     * Stores the text layers in outState through the controller.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (textEditorController != null) {
            textEditorController.saveStickers(outState, textViewContainer, null);
        }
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

    /**
     * Back while the text editor fragment tagged "myTextLibFragmentTag" is visible closes that
     * editor through removeFragment, which also restores the menus; otherwise the base discard
     * dialog runs.
     */
    @Override
    public void showDiscardDialog() {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
        if (fragment != null && fragment.isVisible()) {
            removeFragment(fragment);
        } else {
            super.showDiscardDialog();
        }
    }

    /**
     * Inflates the layout, builds the canvas view when a source image is set, finds the menu
     * views, and wires tabs, seek bars, colour pickers, the font list and the three colour lists.
     * Screen size and banner height are read before the canvas is constructed because its
     * constructor uses them to fit the image.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        rootView = v;

        // 140 dp converted with the display density, for example 420 px at density 3.
        bottomMenuHeight = 140 * getResources().getDisplayMetrics().density;

        if (sourceBitmap != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;

            adHeight = AdSize.BANNER.getHeightInPixels(getActivity());
            androidx.fragment.app.FragmentActivity activity = getActivity();
            // The constructor reads screenWidth, screenHeight, adHeight, topOffset and the
            // bitmaps, so they must be set before this line.
            canvasView = new StickerCanvasView(activity);
            mainEditorView = v.findViewById(R.id.mainEditorView);
            mainEditorView.addView(canvasView);

            // Text layers sit above the canvas view; the hierarchy listener is told of every child
            // added or removed, including the children Move Up and Move Down re-add.
            textViewContainer = v.findViewById(R.id.text_view_container);
            textViewContainer.bringToFront();
            textViewContainer.invalidate();
            textViewContainer.setOnHierarchyChangeListener(new TextHierarchyListener(this));

            topOffset = 0;
        }
        // Container for the text editor fragment, raised so it draws above the text layers.
        textSupportFragmentContainer = v.findViewById(R.id.pip_text_view_fragment_container);
        textSupportFragmentContainer.bringToFront();
        v.findViewById(R.id.pip_text_view_fragment_container).invalidate();

        opacitySeekBar = v.findViewById(R.id.seekbar_text_color_opacity);
        strokeWidthSeekBar = v.findViewById(R.id.seekBarAmount);

        textMenu = v.findViewById(R.id.textMenu);
        textSupportContainer = v.findViewById(R.id.textSupportContainer);
        textSupportContainer.bringToFront();
        textMenu.bringToFront();

        textLibToolbar = v.findViewById(R.id.text_lib_toolbar);
        rcvFonts = v.findViewById(R.id.rcvFonts);
        rcvColors = v.findViewById(R.id.rcvColors);
        rcvStrokeColor = v.findViewById(R.id.rcvStrokeColor);
        rcvShadowColor = v.findViewById(R.id.rcvShadowColor);
        lineSeekBar = v.findViewById(R.id.sbLine);
        spacingSeekBar = v.findViewById(R.id.sbSpacing);
        shadowSeekBar = v.findViewById(R.id.sbBlurShadow);
        shadowColorPicker = v.findViewById(R.id.btnPickerShadowColor);

        tempTextInput = v.findViewById(R.id.tempTextinput);
        tempTextInput.addTextChangedListener(new TextInputWatcher(this));

        shadowColorPicker.setOnClickListener(view -> showColorPicker(MODE_SHADOW));
        fontRow = v.findViewById(R.id.llReFont);
        opacityRow = v.findViewById(R.id.llReOpacity);
        colorRow = v.findViewById(R.id.llReColor);
        strokeRow = v.findViewById(R.id.llReStroke);
        shadowRow = v.findViewById(R.id.llReShadow);
        lineRow = v.findViewById(R.id.llReLine);
        spacingRow = v.findViewById(R.id.llReSpacing);

        // Every tab except alignment gets this text colour and the selected-item colour; the align
        // tab's icon and label come from updateAlignIcon instead.
        int color = ContextCompat.getColor(parentActivity, R.color.text_main);
        keyboardMenu = v.findViewById(R.id.llKeyboard);
        keyboardMenu.setColorText(color);
        keyboardMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        keyboardMenu.setResDrawableImv(R.drawable.ic_text_keyboard);
        keyboardMenu.setResDrawableSelect(R.drawable.ic_text_keyboard_active);

        fontMenu = v.findViewById(R.id.llFont);
        fontMenu.setColorText(color);
        fontMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        fontMenu.setResDrawableImv(R.drawable.ic_text_font);
        fontMenu.setResDrawableSelect(R.drawable.ic_text_font_active);

        opacityMenu = v.findViewById(R.id.llOpacity);
        opacityMenu.setColorText(color);
        opacityMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        opacityMenu.setResDrawableImv(R.drawable.ic_opacity);
        opacityMenu.setResDrawableSelect(R.drawable.ic_opacity_active);

        colorMenu = v.findViewById(R.id.llColor);
        colorMenu.setColorText(color);
        colorMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        colorMenu.setResDrawableImv(R.drawable.ic_fit_color);
        colorMenu.setResDrawableSelect(R.drawable.ic_fit_color_active);

        strokeMenu = v.findViewById(R.id.llStroke);
        strokeMenu.setColorText(color);
        strokeMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        strokeMenu.setResDrawableImv(R.drawable.ic_stroke);
        strokeMenu.setResDrawableSelect(R.drawable.ic_stroke_active);

        alignMenu = v.findViewById(R.id.llCenter);

        shadowMenu = v.findViewById(R.id.llShadow);
        shadowMenu.setColorText(color);
        shadowMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        shadowMenu.setResDrawableImv(R.drawable.ic_shadow);
        shadowMenu.setResDrawableSelect(R.drawable.ic_shadow_active);

        lineMenu = v.findViewById(R.id.llLine);
        lineMenu.setColorText(color);
        lineMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        lineMenu.setResDrawableImv(R.drawable.ic_line);
        lineMenu.setResDrawableSelect(R.drawable.ic_line_text_active);

        spacingMenu = v.findViewById(R.id.llSpacing);
        spacingMenu.setColorText(color);
        spacingMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        spacingMenu.setResDrawableImv(R.drawable.ic_spacing);
        spacingMenu.setResDrawableSelect(R.drawable.ic_spacing_active);

        colorPickerButton = v.findViewById(R.id.btnPickerColor);
        strokeColorPickerButton = v.findViewById(R.id.btnPickerStrokeColor);

        colorPickerButton.setOnClickListener(view -> TextFragment.this.showColorPicker(MODE_COLOR));
        strokeColorPickerButton.setOnClickListener(view -> TextFragment.this.showColorPicker(MODE_STROKE));


        gridViewBackgroundColor = v.findViewById(R.id.gridViewBackgroundColor);
        rootTextLib = v.findViewById(R.id.rootTextlib);
        layoutCanvasText = v.findViewById(R.id.layoutCanvasText);

        int widthPixels = getResources().getDisplayMetrics().widthPixels;

        // Tab codes for selectMenu: 0 keyboard opens the text editor, 1 font, 2 colour, 4 stroke,
        // 5 opacity, 6 shadow, 7 line, 8 spacing.
        keyboardMenu.setOnClickListener(view -> TextFragment.this.selectMenu(0));
        fontMenu.setOnClickListener(view -> TextFragment.this.selectMenu(1));
        opacityMenu.setOnClickListener(view -> TextFragment.this.selectMenu(5));
        colorMenu.setOnClickListener(view -> TextFragment.this.selectMenu(2));
        // Opening the stroke tab also turns a white outline into a default black one; see
        // resetStrokeColor.
        strokeMenu.setOnClickListener(view -> {
            TextFragment.this.selectMenu(4);
            TextFragment.this.resetStrokeColor();
        });
        // Alignment is a button rather than a tab: each click cycles the current layer's alignment
        // and no option row changes.
        alignMenu.setOnClickListener(view -> TextFragment.this.toggleAlignment());
        shadowMenu.setOnClickListener(view -> {
            TextFragment.this.selectMenu(6);
            TextFragment.this.resetShadow();
        });
        lineMenu.setOnClickListener(view -> TextFragment.this.selectMenu(7));
        spacingMenu.setOnClickListener(view -> TextFragment.this.selectMenu(8));
        lineSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
        shadowSeekBar.setOnSeekBarChangeListener(new TextAlphaListener(this));
        spacingSeekBar.setOnSeekBarChangeListener(new LetterSpacingListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new TextOffsetListener(this));
        strokeWidthSeekBar.setOnSeekBarChangeListener(new TextShadowListener(this));

        // font
        try {
            // Lists the font files in the assets folder; on IOException fontNames stays null, a
            // long toast is shown, and the adapter below is still built.
            fontNames = parentActivity.getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "don't load fonts", Toast.LENGTH_LONG).show();
        }

        // Item size is 30 dp converted to pixels, for example 90 at density 3.
        fontAdapter = new FontAdapter(fontNames, getActivity(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getContext().getResources().getDisplayMetrics()));
        rcvFonts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        rcvFonts.addItemDecoration(new SpaceItemDecoration(20, true));

        rcvFonts.setAdapter(fontAdapter);
        // Font taps go to TextFontTabListener, which receives this fragment.
        fontAdapter.listener = new TextFontTabListener(this);

        textColors = new ArrayList<>();
        optionalColors = new ArrayList<>();
        String[] listColor = getResources().getStringArray(R.array.list_colors);
        // Entry 0 starts selected in both lists; in optionalColors it becomes "none" instead of
        // the first palette colour, so the stroke and shadow lists offer no colour first.
        for (int i = 0; i < listColor.length; i++) {
            if (i == 0) {
                textColors.add(new NamedString(listColor[i], true));
                optionalColors.add(new NamedString("none", true));
            } else {
                textColors.add(new NamedString(listColor[i], false));
                optionalColors.add(new NamedString(listColor[i], false));
            }

        }
        // Kept local; the lambda captures it so applyTextColor can move its highlight.
        ColorCalloutAdapter colorCalloutAdapter = new ColorCalloutAdapter(textColors);
        colorCalloutAdapter.listener = position -> applyTextColor(colorCalloutAdapter, position);
        LinearLayoutManager textColorManager = new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false);
        rcvColors.setLayoutManager(textColorManager);
        rcvColors.setAdapter(colorCalloutAdapter);

        strokeColorAdapter = new ColorCalloutAdapter(optionalColors);
        strokeColorAdapter.listener = this::applyStrokeColor;
        LinearLayoutManager strokeColorManager = new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false);
        rcvStrokeColor.setLayoutManager(strokeColorManager);
        rcvStrokeColor.setAdapter(strokeColorAdapter);
        // Built on the same optionalColors list object as the stroke adapter.
        shadowColorAdapter = new ColorCalloutAdapter(optionalColors);
        shadowColorAdapter.listener = this::applyShadowColor;
        LinearLayoutManager shadowColorManager = new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false);
        rcvShadowColor.setLayoutManager(shadowColorManager);
        rcvShadowColor.setAdapter(shadowColorAdapter);
        // The font tab is the one shown first.
        selectMenu(1);
        return v;
    }

    /**
     * Opening the stroke tab calls this. White is the value applyStrokeColor stores for "none", so
     * a white outline becomes black and the width bar moves to toPercent(3, 0, 20) = 15; any other
     * outline colour is left as it is.
     */
    public final void resetStrokeColor() {
        if (selectedSticker != null) {
            if (selectedSticker.getTextData().outlineColor == Color.WHITE) {
                selectedSticker.getTextData().outlineColor = Color.BLACK;
                strokeWidthSeekBar.setProgress((int) toPercent(3, 0, 20));
                selectedSticker.invalidate();
            }
        }
    }


    /**
     * Removes the given fragment, redraws the current layer, shows the text menu and style
     * container again, and hides the soft keyboard using tempTextInput's window. Used by both
     * confirm and close of the text editor and by Back.
     */
    public final void removeFragment(Fragment mFragment) {
        androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(mFragment);
        ft.commit();

        // No layer is selected yet when the first text prompt is closed.
        if (selectedSticker != null) {
            selectedSticker.invalidate();
        }

        textMenu.setVisibility(View.VISIBLE);
        textSupportContainer.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tempTextInput.getWindowToken(), 0);
    }

    /**
     * Looks up the hex string at position in textColors, parses it with Color.parseColor, stores
     * it as the text colour, redraws the layer, then highlights that swatch.
     */
    public void applyTextColor(ColorCalloutAdapter textColorAdapter, int position) {
        if (selectedSticker.getTextData() != null) {

            String color = textColors.get(position).value;
            selectedSticker.getTextData().setTextColor(Color.parseColor(color));
            selectedSticker.invalidate();

            textColorAdapter.setSelected(position);
        }
    }

    /**
     * Position indexes optionalColors; a palette entry is parsed into shadowDy, then the layer
     * redraws and the shadow list highlights the swatch.
     */
    public void applyShadowColor(int position) {
        if (selectedSticker.getTextData() != null) {

            String color = optionalColors.get(position).value;

            if (color.equals("none")) {
                // "none" sets the shadow colour (shadowDy) to 0, which is fully transparent.
                selectedSticker.getTextData().shadowDy = 0;
            } else {
                selectedSticker.getTextData().shadowDy = Color.parseColor(color);
            }
            selectedSticker.invalidate();
            shadowColorAdapter.setSelected(position);

        }
    }

    /**
     * Position indexes optionalColors. "none" stores white, which resetStrokeColor later reads as
     * no stroke; other entries are parsed with Color.parseColor.
     */
    public void applyStrokeColor(int position) {
        if (selectedSticker.getTextData() != null) {

            String color = optionalColors.get(position).value;

            if (color.equals("none")) {
                selectedSticker.getTextData().outlineColor = Color.WHITE;
            } else {
                selectedSticker.getTextData().outlineColor = Color.parseColor(color);
            }
            selectedSticker.invalidate();
            strokeColorAdapter.setSelected(position);
        }
    }

    /**
     * Handles the header and footer buttons bound by ButterKnife; each case returns on its own.
     */
    @OnClick({R.id.btnDuplicate, R.id.btnEraser, R.id.btnExtends, R.id.btnMoveDown, R.id.btnMoveUp, R.id.buttonCancel, R.id.buttonDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggles the support header. Hiding it, or showing it with a layer selected, hides
            // the mask; showing it with nothing selected shows and raises the mask instead.
            case R.id.btnExtends:
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    layoutHeaderSupport.setVisibility(View.GONE);

                } else {
                    layoutHeaderSupport.setVisibility(View.VISIBLE);

                    if (selectedSticker == null) {
                        mask.setVisibility(View.VISIBLE);
                        mask.bringToFront();
                        return;
                    }
                }
                mask.setVisibility(View.INVISIBLE);

                return;
            // Copies the current layer's TextSticker, shifts the copy 40 dp right (120 px at
            // density 3), deselects the original and adds the copy as the selected layer. Nothing
            // happens with no selection.
            case R.id.btnDuplicate:
                if (selectedSticker == null) {
                    return;
                }
                TextSticker textData = new TextSticker();
                textData.copyFrom(selectedSticker.getTextData());
                selectedSticker.selected = false;
                selectedSticker.invalidate();

                textData.matrix.postTranslate(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, getResources().getDisplayMetrics()), 0.0f);

                if (deleteIcon == null) {
                    deleteIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_delete_callout);
                }
                if (scaleIcon == null) {
                    scaleIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_scale_callout);
                }
                if (keyboardIcon == null) {
                    keyboardIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_keybroad_frame);
                }
                if (switchIcon == null) {
                    switchIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_switch);
                }
                if (circleIcon == null) {
                    circleIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_text_circle);
                }

                StickerLayer duplicateView = new StickerLayer(getActivity(), textData, deleteIcon, scaleIcon, keyboardIcon, switchIcon, circleIcon);
                duplicateView.setTextAndStickerViewSelectedListener(new TextEditListener(this));
                duplicateView.setPreview(false);
                duplicateView.refresh();

                selectedSticker = duplicateView;
                selectedSticker.selected = true;
                selectedSticker.invalidate();
                // Added last, so the copy draws above every existing layer.
                textViewContainer.addView(duplicateView);

                return;
            // Renders the canvas once; a null render shows an error toast, and with no canvas view
            // a drawing hint is shown instead.
            case R.id.btnEraser:
                if (canvasView != null) {
                    if (canvasView.renderBitmap(canvasView) != null) {
                        return;
                    }
                    Toast.makeText(getActivity(), getText(R.string.error), Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(getActivity(), getText(R.string.toast_draw), Toast.LENGTH_SHORT).show();
                return;
            // Moves the current layer one step up the drawing order by rebuilding the container's
            // children. For children [A, B, C] with B selected the order becomes [A, C, B]; a
            // layer already last shows "Highest".
            case R.id.btnMoveUp:
                if (textEditorController == null || selectedSticker == null) {
                    return;
                }
                selectedSticker.selected = true;
                selectedSticker.invalidate();

                int currentSelectionIndex = 0;
                List<View> views = new ArrayList<>();
                for (int i = 0; i < textViewContainer.getChildCount(); i++) {
                    View childAt = textViewContainer.getChildAt(i);
                    views.add(childAt);
                    if (childAt == selectedSticker) {
                        currentSelectionIndex = i;
                    }
                }
                if (currentSelectionIndex == textViewContainer.getChildCount() - 1) {
                    Toast.makeText(getContext(), "Highest", Toast.LENGTH_SHORT).show();
                    return;
                }
                views.remove(currentSelectionIndex);
                views.add(currentSelectionIndex + 1, selectedSticker);
                // Every child is removed and re-added in the new list order; the selected layer
                // keeps its object and its selected flag.
                textViewContainer.removeAllViews();
                for (int i2 = 0; i2 < views.size(); i2++) {
                    textViewContainer.addView(views.get(i2));
                }
                return;
            // Mirror of Move Up: for [A, B, C] with B selected the order becomes [B, A, C]; a
            // layer already at index 0 shows "Lowest".
            case R.id.btnMoveDown:
                if (textEditorController == null || selectedSticker == null) {
                    return;
                }
                selectedSticker.selected = true;
                selectedSticker.invalidate();
                int currentSelectionIndex2 = 0;
                List<View> views2 = new ArrayList<>();
                for (int i3 = 0; i3 < textViewContainer.getChildCount(); i3++) {
                    View childAt2 = textViewContainer.getChildAt(i3);
                    views2.add(childAt2);
                    if (childAt2 == selectedSticker) {
                        currentSelectionIndex2 = i3;
                    }
                }
                if (currentSelectionIndex2 == 0) {
                    Toast.makeText(getContext(), "Lowest", Toast.LENGTH_SHORT).show();
                    return;
                }
                int i4 = currentSelectionIndex2 - 1;
                views2.remove(currentSelectionIndex2);
                views2.add(i4, selectedSticker);
                textViewContainer.removeAllViews();
                for (int i5 = 0; i5 < views2.size(); i5++) {
                    textViewContainer.addView(views2.get(i5));
                }
                return;
            // Cancel leaves through the base class reset without exporting anything.
            case R.id.buttonCancel:
                removeFragmentAndReset();

                return;
            // Done has three routes: requestCode 14 copies layers to the photo fragment, openFrom
            // "callout" sends a render to CalloutDetailsFragment, and an edit host pushes the
            // render to its history; any other host gets a toast.
            case R.id.buttonDone:

                if (requestCode == 14) {
                    if (AppUtil.isEditorHost(getActivity())) {
                        EditActivity hostActivity = (EditActivity) getActivity();
                        FrameLayout mTextLayer = textViewContainer;

                        androidx.fragment.app.FragmentManager fm = hostActivity.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // commit only schedules the removal, so this fragment's views are still
                        // readable in the loop below.
                        ft.remove(this);
                        ft.commit();

                        // With no photo fragment this ends with a toast, after this fragment's
                        // removal has already been committed.
                        AddPhotoDetailsFragment addPhotoDetailsFragment = (AddPhotoDetailsFragment) hostActivity.getSupportFragmentManager().findFragmentByTag("photoFragment");

                        if (addPhotoDetailsFragment == null) {
                            Toast.makeText(hostActivity, "Bitmap is error", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mTextLayer != null) {
                            for (int i = 0; i < mTextLayer.getChildCount(); i++) {
                                View childView = mTextLayer.getChildAt(i);

                                if (childView instanceof StickerLayer) {
                                    StickerLayer tsv = (StickerLayer) childView;

                                    // Fresh icon bitmaps are decoded for each layer from the photo
                                    // fragment's resources.
                                    Bitmap deleteBitmap = BitmapFactory.decodeResource(addPhotoDetailsFragment.activity.getResources(), R.drawable.ic_delete_callout);
                                    Bitmap scaleBitmap = BitmapFactory.decodeResource(addPhotoDetailsFragment.activity.getResources(), R.drawable.ic_scale_callout);
                                    Bitmap keyboardBitmap = BitmapFactory.decodeResource(addPhotoDetailsFragment.activity.getResources(), R.drawable.ic_keybroad_frame);
                                    Bitmap switchBitmap = BitmapFactory.decodeResource(addPhotoDetailsFragment.activity.getResources(), R.drawable.ic_switch);
                                    Bitmap circleBitmap = BitmapFactory.decodeResource(addPhotoDetailsFragment.activity.getResources(), R.drawable.ic_text_circle);

                                    // Each new layer is built from the matching layer's
                                    // TextSticker and wired to the photo fragment's text helper,
                                    // tap holder and canvas listener before being added to its
                                    // container.
                                    StickerLayer tsp = new StickerLayer(addPhotoDetailsFragment.context, tsv.getTextData(), deleteBitmap, scaleBitmap, keyboardBitmap, switchBitmap, circleBitmap);

                                    if (addPhotoDetailsFragment.textHelper == null) {
                                        throw null;
                                    }
                                    tsp.setTextAndStickerViewSelectedListener(new TextStickerListenerImpl(addPhotoDetailsFragment.textHelper));

                                    if (addPhotoDetailsFragment.textHelper == null) {
                                        throw null;
                                    }
                                    OverlayHolder overLayHolder = null;
                                    if (addPhotoDetailsFragment.activity != null) {
                                        // The holder gets this fragment's text container and the
                                        // child index i; it stays null when the photo fragment has
                                        // no activity.
                                        overLayHolder = new OverlayHolder(addPhotoDetailsFragment.textHelper, addPhotoDetailsFragment.activity, mTextLayer, i);
                                    }

                                    tsp.setSingleTapListener(overLayHolder);

                                    tsp.setTextCanvasListener(addPhotoDetailsFragment.layerListener);
                                    addPhotoDetailsFragment.textAndStickerViewContainer.addView(tsp);
                                }
                            }
                        }

                        return;
                    }
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Passes a bitmap created from the render to the callout fragment and pops the
                // back stack; if that fragment is not found, nothing else happens.
                if (openFrom.equals("callout")) {
                    Bitmap bitmap = Bitmap.createBitmap(canvasView.renderBitmap(canvasView));
                    CalloutDetailsFragment calloutDetailsFragment = (CalloutDetailsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
                    if (calloutDetailsFragment != null) {
                        calloutDetailsFragment.applyBitmap(bitmap);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    return;
                }

                // Pushes the render onto the edit screen's history and pops back.
                if (AppUtil.isEditorHost(getActivity())) {
                    EditActivity editActivity = (EditActivity) getActivity();
                    editActivity.pushBitmapToHistory(canvasView.renderBitmap(canvasView));
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }

                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * Selection events for text layers. Implementers supply onSelected and onDeselected; the
     * default methods route sticker selection and release to them and leave tap, long press and
     * confirm empty.
     */
    public interface SelectionListener {
        void onSelected(StickerLayer textView);

        void onDeselected(StickerLayer textView);

        // Layer events that TextStickerController's layers report through TextStickerListenerImpl.
        default void onStickerSelected(StickerLayer textView) {
            onSelected(textView);
        }

        default void onStickerReleased(StickerLayer textView) {
            onDeselected(textView);
        }

        default void onStickerTapped(StickerLayer textView) {
        }

        default void onStickerLongPressed(StickerLayer textView) {
        }

        default void onTextConfirmed() {
        }
    }

    /**
     * This fragment's selection listener: a tapped layer opens the text editor, and a confirmed
     * or closed text editor shows again the menus that btnNewText hid. TextEditListener reaches it through
     * onTextSelected and onTextStyled.
     */
    public abstract class TextFragmentListenerImpl implements SelectionListener {
        /**
         * Reference to the enclosing fragment, used by onStickerTapped.
         */
        public final TextFragment owner = TextFragment.this;

        public void onTextSelected(StickerLayer textView) {
            onSelected(textView);
        }

        public void onTextStyled(StickerLayer textView) {
            onDeselected(textView);
        }

        /**
         * A tap on a layer opens the text editor for the current layer, and only when one is
         * selected.
         */
        @Override
        public void onStickerTapped(StickerLayer textView) {
            if (owner.selectedSticker != null) {
                owner.openTextLibrary();
            }
        }

        /**
         * Restores the text menu and header that btnNewText hid; the style container is left as it
         * is.
         */
        @Override
        public void onTextConfirmed() {
            textMenu.setVisibility(View.VISIBLE);
            layoutHeaderSupport.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Writes the picked colour to the current layer according to mode and redraws it. Stroke also
     * clears the stroke list highlight with -1; text and shadow leave their lists' highlights
     * unchanged.
     */
    public void onColorPicked(int mode, DialogInterface dialog, int color, Integer[] allColors) {

        StickerLayer sticker = selectedSticker;
        if (sticker != null) {
            if (mode == MODE_STROKE) {
                sticker.getTextData().outlineColor = color;
                selectedSticker.invalidate();
                strokeColorAdapter.setSelected(-1);
            } else if (mode == MODE_COLOR) {
                sticker.getTextData().setTextColor(color);

                selectedSticker.invalidate();
            } else if (mode == MODE_SHADOW) {
                sticker.getTextData().shadowDy = color;

                selectedSticker.invalidate();
            }
        }

    }

    /**
     * Opens a flower-wheel picker starting at -1, which is opaque white as an ARGB int, with
     * density 12. Only OK acts, through onColorPicked with the mode captured here; live changes
     * and Cancel do nothing.
     */
    public final void showColorPicker(int mode) {
        androidx.fragment.app.FragmentActivity context = this.hostActivity;
        com.flask.colorpicker.builder.ColorPickerDialogBuilder builder = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(context);
        builder.setTitle("Color Picker");
        builder.initialColor(-1);
        builder.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        com.flask.colorpicker.OnColorChangedListener changedListener = selectedColor -> {
        };
        builder.setOnColorChangedListener(changedListener);
        com.flask.colorpicker.builder.ColorPickerClickListener clickListener = (dialog, color, allColors) -> onColorPicked(mode, dialog, color, allColors);
        builder.setPositiveButton("OK", clickListener);
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
        };
        builder.setNegativeButton("Cancel", cancelListener);
        builder.build().show();
    }

    /**
     * Opens TextEditFragment in the editor container with the current layer's TextSticker under
     * "text_data". Confirm copies back only the text, and both confirm and close go through
     * removeFragment. The menus are hidden 200 ms later through a Handler. Nothing happens without
     * a selected layer.
     */
    public final void openTextLibrary() {
        if (selectedSticker != null) {
            TextEditFragment textEditFragment = new TextEditFragment();
            textEditFragment.listener = new TextEditFragment.TextEditCallback() {
                @Override
                public void onConfirm(TextSticker textData) {
                    selectedSticker.getTextData().text = textData.text;
                    removeFragment(textEditFragment);
                }

                @Override
                public void onClose() {
                    removeFragment(textEditFragment);
                }
            };
            Bundle bundle = new Bundle();
            bundle.putSerializable("text_data", selectedSticker.getTextData());
            textEditFragment.setArguments(bundle);
            androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // replace removes the fragment already in the container, so one editor at a time sits
            // there.
            ft.replace(R.id.pip_text_view_fragment_container, textEditFragment, "myTextLibFragmentTag");
            ft.commit();

            new Handler().postDelayed(() -> {
                textMenu.setVisibility(View.INVISIBLE);
                textSupportContainer.setVisibility(View.INVISIBLE);
                layoutHeaderSupport.setVisibility(View.INVISIBLE);
                textSupportFragmentContainer.bringToFront();
            }, 200);
        }
    }


    /**
     * Reads the current layer's alignment, writes the same value back, and sets the align tab's
     * icon and label. Any value other than CENTER or RIGHT is written as LEFT.
     */
    public final void updateAlignIcon() {
        if (selectedSticker == null) {
            return;
        }
        Paint.Align textAlign = selectedSticker.getTextData().textPaint.getTextAlign();

        if (textAlign == Paint.Align.CENTER) {

            selectedSticker.getTextData().textPaint.setTextAlign(Paint.Align.CENTER);

            alignMenu.getImageView().setImageResource(R.drawable.ic_text_center);
            alignMenu.getTextView().setText("Center");
        } else if (textAlign == Paint.Align.RIGHT) {
            selectedSticker.getTextData().textPaint.setTextAlign(Paint.Align.RIGHT);
            alignMenu.getImageView().setImageResource(R.drawable.ic_text_right);
            alignMenu.getTextView().setText("Right");
        } else {
            selectedSticker.getTextData().textPaint.setTextAlign(Paint.Align.LEFT);
            alignMenu.getImageView().setImageResource(R.drawable.ic_text_left);
            alignMenu.getTextView().setText("Left");
        }
    }

    /**
     * Maps a value in min..max to 0..100. For cur 0.25, min 0, max 1 the result is 25; for cur
     * -30, min -30, max 100 it is 0. Equal min and max divide by zero.
     */
    public float toPercent(float cur, float min, float max) {
        return ((cur - min) * 100.0f) / (max - min);
    }

    /**
     * Inverse of toPercent: progress 50 over 0..20 gives 10, and progress 0 over -30..100 gives
     * -30.
     */
    public float mapRange(int progress, float min, float max) {
        return ((max - min) * progress / 100.0f) + min;
    }

    /**
     * Cycles LEFT to CENTER to RIGHT and back to LEFT, redraws the layer, then refreshes the align
     * tab.
     */
    public final void toggleAlignment() {
        Paint.Align align = selectedSticker.getTextData().textPaint.getTextAlign();

        if (align == Paint.Align.LEFT) {
            selectedSticker.getTextData().textPaint.setTextAlign(Paint.Align.CENTER);
        } else if (align == Paint.Align.CENTER) {
            selectedSticker.getTextData().textPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            selectedSticker.getTextData().textPaint.setTextAlign(Paint.Align.LEFT);
        }
        selectedSticker.invalidate();

        updateAlignIcon();
    }


    /**
     * Tabs 1, 2 and 4 to 8 hide every option row, clear every tab highlight and show one row with
     * its tab highlighted; the font tab also shows the font list. Tab 0 opens the text editor and
     * leaves the rows as they are; other values do nothing.
     */
    public void selectMenu(int menuTab) {
        switch (menuTab) {
            case 0:
                openTextLibrary();
                break;
            case 1:
                hideMenuLayers();
                clearMenuSelection();

                fontRow.setVisibility(View.VISIBLE);
                fontMenu.setSelected(true);
                rcvFonts.setVisibility(View.VISIBLE);
                break;
            case 2:
                hideMenuLayers();
                clearMenuSelection();

                colorRow.setVisibility(View.VISIBLE);
                colorMenu.setSelected(true);
                break;
            case 5:
                hideMenuLayers();
                clearMenuSelection();

                opacityRow.setVisibility(View.VISIBLE);

                opacityMenu.setSelected(true);
                break;
            case 4:
                hideMenuLayers();
                clearMenuSelection();

                strokeRow.setVisibility(View.VISIBLE);
                strokeMenu.setSelected(true);
                break;

            case 6:
                hideMenuLayers();
                clearMenuSelection();

                shadowRow.setVisibility(View.VISIBLE);
                shadowMenu.setSelected(true);
                break;
            case 7:
                hideMenuLayers();
                clearMenuSelection();

                lineRow.setVisibility(View.VISIBLE);
                lineMenu.setSelected(true);
                break;
            case 8:
                hideMenuLayers();
                clearMenuSelection();

                spacingRow.setVisibility(View.VISIBLE);
                spacingMenu.setSelected(true);
                break;
        }
    }

    /**
     * INVISIBLE keeps each row's space in the layout.
     */
    public final void hideMenuLayers() {
        fontRow.setVisibility(View.INVISIBLE);
        opacityRow.setVisibility(View.INVISIBLE);
        colorRow.setVisibility(View.INVISIBLE);
        strokeRow.setVisibility(View.INVISIBLE);
        shadowRow.setVisibility(View.INVISIBLE);
        lineRow.setVisibility(View.INVISIBLE);
        spacingRow.setVisibility(View.INVISIBLE);
    }

    /**
     * Covers every tab that selectMenu can highlight, including the keyboard tab.
     */
    public final void clearMenuSelection() {
        keyboardMenu.setSelected(false);
        fontMenu.setSelected(false);
        opacityMenu.setSelected(false);
        colorMenu.setSelected(false);
        strokeMenu.setSelected(false);
        shadowMenu.setSelected(false);
        lineMenu.setSelected(false);
        spacingMenu.setSelected(false);
    }

    /**
     * Draws the image layer and, when a frame is active, turns drag, pinch and two-finger rotation
     * into changes of imageMatrix. Its constructor fits the bitmaps to the screen and sets the
     * three matrices; renderBitmap repeats that fit at export size.
     */
    public class StickerCanvasView extends View {
        public int maxSize;  // size image to save
        public Paint bitmapPaint;

        public float viewWidth;
        public Paint maskPaint;

        // touch handle
        public RectF boundsRect;
        public RectF imageRect;
        public int activePointerId;
        public float lastY;
        public float lastX;

        public RectF clipRect;
        public Paint overlayPaint;
        public float[] pointBuffer2;
        public ScaleGestureDetector scaleDetector;

        /**
         * Touch handle
         */
        public boolean touchOutside;
        /**
         * Screen rectangle of the background; a drag starting outside it is ignored. Set only in
         * frame mode.
         */
        public RectF hitRect = new RectF();

        public float availableWidth;
        public float availableHeight;
        public float maxImageHeight;

        /**
         * Reused by getCenterPoints, which returns this same array.
         */
        public float[] pointBuffer = new float[2];
        public PointF pivotPoint;
        public RotationGestureDetector rotationDetector;

        public Path pathA, pathB;
        /**
         * Dashed centre guides are drawn while this is true; the rotation listener sets it near a
         * snap angle, and finger up or cancel clears it.
         */
        public boolean showGuides = false;
        public float contentWidth;
        public float contentHeight;

        /** Guides Draw */
        public Paint guidePaint;
        public Path guidePathA;
        public Path guidePathB;

        /** Change matrix */
        public float scaleFactor;
        /**
         * Left and top offset of the fitted source image when there is no frame.
         */
        public float initY;
        public float initX;
        /**
         * Fit of the frame bitmap, or the source when there is no frame: its scale to the screen,
         * its left and top offsets, and its scaled height.
         */
        public float scale;
        public float offsetX;
        public float offsetY;
        public float scaledHeight;

        /**
         * Fits the image from the outer fragment's bitmaps and sizes, sets imageMatrix,
         * frameMatrix and backgroundMatrix, places the layers, and prepares gesture detectors and
         * guide paint. sourceBitmap is also read after the null-checked block, so it must be
         * non-null.
         */
        public StickerCanvasView(Context context) {
            super(context);
            // Longest export side requested from AppUtil.exportSize.
            this.maxSize = 1280;
            this.boundsRect = new RectF();
            this.imageRect = new RectF();
            this.activePointerId = -1;
            this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            pointBuffer = new float[2];
            this.clipRect = new RectF();
            this.touchOutside = true;
            this.overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            pointBuffer2 = new float[2];
            pivotPoint = new PointF();
            this.pathA = new Path();
            this.pathB = new Path();
            showGuides = false;
            frameRect = new RectF();
            guidePaint = new Paint();
            this.guidePathA = new Path();
            this.guidePathB = new Path();
            rotation = 0;
            snapThreshold = 4;
            // SRC_IN keeps the image only where the layer already has pixels, so in frame mode the
            // photo shows only inside the background's opaque area.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            viewWidth = screenWidth;

            updateSize();

            if (sourceBitmap != null) {
                updateSize();
                viewWidth = screenWidth;
                Bitmap background = TextFragment.this.backgroundBitmap;
                // bm1 is the background if any, otherwise the source. fitScale is the larger
                // ratio, so the scaled source covers it: background 1000x800 and source 500x500
                // give max(2, 1.6) = 2.
                float bm1Width = background == null ? sourceBitmap.getWidth() : background.getWidth();
                float bm1Height = background == null ? sourceBitmap.getHeight() : background.getHeight();
                float bm0Width = sourceBitmap.getWidth();
                float bm0Height = sourceBitmap.getHeight();
                float fitScale = Math.max(bm1Width / bm0Width, bm1Height / bm0Height);
                // Height the image may use: screen height less banner, toolbar and topOffset.
                maxImageHeight = (screenHeight - adHeight) - getResources().getDimension(R.dimen.height_toolbar) - topOffset;
                // Chooses whether the frame (or source) fits by width. For viewWidth 1080, a
                // 1000x1500 bitmap and maxImageHeight 1500, width scale 1.08 gives height 1620,
                // which does not fit, so the height branch sets scale 1 and offsetX 540 - 500 =
                // 40.
                boolean scaleByWidth = fitsWidth(frameBitmap == null ? sourceBitmap : frameBitmap);
                int newWidth = frameBitmap == null ? sourceBitmap.getWidth() : frameBitmap.getWidth();
                int newHeight = frameBitmap == null ? sourceBitmap.getHeight() : frameBitmap.getHeight();
                if (scaleByWidth) {
                    scale = viewWidth / newWidth;
                    // availableWidth equals screenWidth after updateSize, so this offset is 0.
                    offsetX = (int) ((screenWidth - availableWidth) / 2.0f);
                } else {
                    scale = maxImageHeight / newHeight;
                    offsetX = (screenWidth / 2.0f) - (newWidth * scale / 2.0f);
                }
                scaledHeight = newHeight * scale;
                // Centres vertically on half of screen height plus banner: screenHeight 2000,
                // adHeight 150 and scaledHeight 1500 give 1075 - 750 = 325.
                offsetY = ((screenHeight + adHeight) / 2.0f) - (scaledHeight / 2.0f);

                // No frame: the source is fitted straight to the screen with the same
                // width-or-height choice; renderBitmap repeats this computation.
                if (frameType == -1) {
                    if (imageMatrix == null) {
                        imageMatrix = new Matrix();
                    }

                    imageMatrix.reset();
                    if (fitsWidth(sourceBitmap)) {
                        scaleFactor = viewWidth / (float) sourceBitmap.getWidth();
                        initX = (int) ((screenWidth - availableWidth) / 2.0f);
                    } else {
                        scaleFactor = maxImageHeight / (float) sourceBitmap.getHeight();
                        initX = (screenWidth / 2.0f) - (sourceBitmap.getWidth() * scaleFactor / 2.0f);
                    }

                    initY = ((screenHeight + adHeight) / 2.0f) - (sourceBitmap.getHeight() * scaleFactor / 2.0f);

                    imageMatrix.postScale(scaleFactor, scaleFactor);
                    imageMatrix.postTranslate(initX, initY);

                } else {

                    if (imageMatrix == null) {
                        imageMatrix = new Matrix();
                    }

                    // With a frame, the source first scales to cover the background; the frame
                    // scale and centring are added below.
                    imageMatrix.reset();
                    imageMatrix.postScale(fitScale, fitScale);
                }


                // Centring offsets from the cover scale: the example above gives dx = 0 and dy =
                // -(1000 - 800) / 2 = -100. They are added after the frame scale, as screen
                // pixels.
                float dx = -(bm0Width * fitScale - bm1Width) / 2;
                float dy = -(fitScale * bm0Height - bm1Height) / 2;

                frameMatrix = new Matrix();
                frameMatrix.reset();
                frameMatrix.postScale(scale, scale);
                frameMatrix.postTranslate(offsetX, offsetY);

                backgroundMatrix = new Matrix();
                backgroundMatrix.reset();
                backgroundMatrix.postScale(scale, scale);

                // In frame mode the image gets the same scale as the frame and background, so all
                // three line up before translation.
                if (frameType != -1) {
                    imageMatrix.postScale(scale, scale);
                }
                backgroundMatrix.postTranslate(offsetX, offsetY);


                if (frameType != -1) {
                    imageMatrix.postTranslate(offsetX + dx, offsetY + dy);
                    // hitRect becomes the background's on-screen bounds used for touch hit
                    // testing; backgroundBitmap must be non-null here.
                    hitRect.set(0.0f, 0.0f, TextFragment.this.backgroundBitmap.getWidth(), TextFragment.this.backgroundBitmap.getHeight());
                    backgroundMatrix.mapRect(hitRect);
                }
                // Places the text layers on the freshly built image transform.
                applyMatrixToStickers(computeMatrix());
            }
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            // Content size in source pixels, used by the guides and the rotation pivot.
            contentWidth = sourceBitmap.getWidth();
            contentHeight = sourceBitmap.getHeight();
            rotationDetector = new RotationGestureDetector(rotationListener);
            frameRect.set(0, 0, contentWidth, contentHeight);
            // Dash length and gap are screenWidth / 40 with line width a sixth of that: 1080 gives
            // 27 and 4.5. Zero or negative values fall back to 5.
            float baseStroke = screenWidth / 40.0f;
            if (baseStroke <= 0) baseStroke = 5.0f;
            float dashStroke = baseStroke / 6.0f;
            if (dashStroke <= 0) dashStroke = 5.0f;
            guidePaint.setStrokeWidth(dashStroke);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{baseStroke, baseStroke}, 0));
            guidePaint.setStyle(Paint.Style.STROKE);
            buildGuides();
        }

        /**
         * Renders the image layer plus every text sticker into a new ARGB_8888 bitmap whose longer
         * side is about the size returned by AppUtil.exportSize for maxSize 1280. Screen coordinates are shifted
         * by the on-screen image origin and then scaled by newLocSc, so a 540 px wide on-screen
         * image and a size of 1080 give newLocSc 2.
         */
        public Bitmap renderBitmap(StickerCanvasView canvasView) {
            // Target length of the longer output side.
            int sizeView = AppUtil.exportSize(canvasView.outerFragment().getActivity(), canvasView.maxSize);
            TextFragment fragment = canvasView.outerFragment();
            Bitmap result;
            Canvas canvas;
            Matrix matrix;
            float newLocSc;
            float xOffset, yOffset;
            // No frame: the output covers the fitted source image, recomputed as in the
            // constructor.
            if (fragment.frameType == -1) {

                float scaleFactor2;
                float widthToReal = fragment.sourceBitmap.getWidth();
                float heightToReal = fragment.sourceBitmap.getHeight();
                if (canvasView.fitsWidth(fragment.sourceBitmap)) {
                    scaleFactor2 = canvasView.viewWidth / (float) fragment.sourceBitmap.getWidth();
                    xOffset = (int) ((fragment.screenWidth - canvasView.availableWidth) / 2.0f);
                } else {
                    scaleFactor2 = canvasView.maxImageHeight / (float) fragment.sourceBitmap.getHeight();
                    xOffset = (fragment.screenWidth / 2.0f) - (fragment.sourceBitmap.getWidth() * scaleFactor2 / 2.0f);
                }
                yOffset = ((fragment.screenHeight + fragment.adHeight) / 2.0f) - (fragment.sourceBitmap.getHeight() * scaleFactor2 / 2.0f);
                int toBitmapEditFrameWidth = (int) (widthToReal * scaleFactor2);
                int toBitmapEditFrameHeight = (int) (heightToReal * scaleFactor2);
                // Example: an on-screen image of 1080x720 with sizeView 1280 gives newLocSc about
                // 1.185 and a 1280x853 bitmap.
                newLocSc = (float) sizeView / Math.max(toBitmapEditFrameHeight, toBitmapEditFrameWidth);  // change scale
                int scaledWidth = (int) (toBitmapEditFrameWidth * newLocSc);
                int scaledHeight = (int) (toBitmapEditFrameHeight * newLocSc);
                // A scaled side truncated to 0 falls back to the on-screen size.
                result = Bitmap.createBitmap(scaledWidth > 0 ? scaledWidth : toBitmapEditFrameWidth, scaledHeight > 0 ? scaledHeight : toBitmapEditFrameHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(result);
                matrix = new Matrix();
            } else {
                // Frame mode: the output covers the frame bitmap at its on-screen scale, with the
                // frame offsets as origin. When the frame fits by width, the scale is the smaller
                // of the width and height ratios against the available area.
                xOffset = canvasView.offsetX;
                yOffset = canvasView.offsetY;
                float wrtoBitmapEditFrame = fragment.frameBitmap.getWidth();
                float htoBitmapEditFrame = fragment.frameBitmap.getHeight();
                float frameScale;
                if (canvasView.fitsWidth(fragment.frameBitmap)) {
                    frameScale = Math.min(canvasView.availableWidth / wrtoBitmapEditFrame, canvasView.availableHeight / htoBitmapEditFrame);
                } else {
                    frameScale = canvasView.scale;
                }
                int realBitmapWidth = (int) (wrtoBitmapEditFrame * frameScale);
                int realBitmapHeight = (int) (htoBitmapEditFrame * frameScale);
                newLocSc = (float) sizeView / Math.max(realBitmapHeight, realBitmapWidth);
                int scaledWidth = (int) (realBitmapWidth * newLocSc);
                int scaledHeight = (int) (realBitmapHeight * newLocSc);
                result = Bitmap.createBitmap(scaledWidth > 0 ? scaledWidth : realBitmapWidth, scaledHeight > 0 ? scaledHeight : realBitmapHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(result);
                matrix = new Matrix();


            }

            matrix.reset();
            // Translate first, then scale: screen point (xOffset, yOffset) lands at output (0, 0),
            // and a point 100 px right of it lands at 100 * newLocSc.
            matrix.postTranslate(-xOffset, -yOffset);
            matrix.postScale(newLocSc, newLocSc);
            canvas.setMatrix(matrix);
            canvasView.drawContent(canvas);

            // Layers are drawn in child order, each with the same shift and scale applied after
            // its matrix, so text lands where it sits on screen; drawStickerText also gets
            // screenWidth.
            for (int i = 0; i < canvasView.outerFragment().textViewContainer.getChildCount(); i++) {
                Matrix temp = new Matrix();

                View childView = canvasView.outerFragment().textViewContainer.getChildAt(i);
                if (childView instanceof StickerLayer) {
                    TextSticker textData = ((StickerLayer) childView).getTextData();
                    if (!textData.bold) {
                        temp.set(textData.matrix);
                    }

                    temp.postTranslate(-xOffset, -yOffset);
                    temp.postScale(newLocSc, newLocSc);
                    canvas.setMatrix(temp);
                    TextStickerController
                            .drawStickerText(canvas, textData, canvasView.outerFragment().screenWidth);
                }
            }

            return result;
        }


        /**
         * Builds a vertical and a horizontal line through the content centre, in source pixels,
         * running a fifth of the size past each edge. For 1000x500 the vertical line runs at x 500
         * from y -100 to 600. drawContent maps them with imageMatrix.
         */
        public final void buildGuides() {
            guidePathA.reset();
            guidePathB.reset();

            guidePathA.moveTo(contentWidth / 2f, -contentHeight / 5f);
            guidePathA.lineTo(contentWidth / 2f, contentHeight * 6f / 5f);

            guidePathB.moveTo(-contentWidth / 5f, contentHeight / 2f);
            guidePathB.lineTo(contentWidth * 6f / 5f, contentHeight / 2f);
        }

        /**
         * vẽ nội dung
         */
        public final void drawContent(Canvas canvas) {
            // Frame mode draws the background, then the image cut to it by maskPaint inside an
            // offscreen layer, then the frame on top. Without a frame only the image is drawn.
            // Guides follow in both cases. renderBitmap calls this with its own canvas matrix.
            if (frameType != -1) {
                clipRect.set(0, 0, screenWidth, screenHeight);
                if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                    // The layer holds only background and image, so the SRC_IN blend cuts the
                    // image by the background alone and not by what is already on the canvas.
                    int canvasSpace = canvas.saveLayer(clipRect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

                    canvas.drawBitmap(backgroundBitmap, backgroundMatrix, overlayPaint);


                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        Bitmap bitmap = null;
                        if (cutoutBitmap != null && !cutoutBitmap.isRecycled()) {
                            if (alphaLayerType == 0 || alphaLayerType == 2) {
                                bitmap = cutoutBitmap;
                            } else {
                                bitmap = sourceBitmap;
                            }
                        } else {
                            bitmap = sourceBitmap;
                        }
                        canvas.drawBitmap(bitmap, imageMatrix, maskPaint);
                    }

                    canvas.restoreToCount(canvasSpace);
                }
                if (frameBitmap != null && !frameBitmap.isRecycled()) {
                    canvas.drawBitmap(frameBitmap, frameMatrix, bitmapPaint);
                }
            } else if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                Bitmap bitmap = null;
                if (cutoutBitmap != null && !cutoutBitmap.isRecycled()) {
                    if (alphaLayerType == 0 || alphaLayerType == 2) {
                        bitmap = cutoutBitmap;
                    } else {
                        bitmap = sourceBitmap;
                    }
                } else {
                    bitmap = sourceBitmap;
                }
                canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
            }
            if (showGuides) {
                // Guides are mapped through imageMatrix so they move and turn with the image.
                guidePathA.transform(imageMatrix, pathA);
                guidePathB.transform(imageMatrix, pathB);
                canvas.drawPath(pathA, guidePaint);
                canvas.drawPath(pathB, guidePaint);
            }
        }


        /**
         * update rectangle
         */
        public final void updateBounds() {
            // boundsRect is the image's screen rectangle, while imageRect stays in source pixels;
            // the layers are then moved to match.
            boundsRect.set(0.0f, 0.0f, (float) sourceBitmap.getWidth(), (float) sourceBitmap.getHeight());
            imageMatrix.mapRect(boundsRect);

            imageRect.set(0.0f, 0.0f, (float) sourceBitmap.getWidth(), (float) sourceBitmap.getHeight());
            applyMatrixToStickers(computeMatrix());
        }

        /**
         * update size
         */
        public void updateSize() {
            // The canvas may use the full width and the height above the bottom menu; guides are
            // rebuilt afterwards.
            availableWidth = screenWidth;

            availableHeight = screenHeight - bottomMenuHeight;

            buildGuides();
        }


        /**
         * apply transform
         *
         * @param event detected
         * @return status touch
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Both detectors see every event first. With no frame the method returns false, so
            // after a refused down the view gets no more of that gesture and the image cannot be
            // dragged.
            scaleDetector.onTouchEvent(event);
            rotationDetector.handleTouch(event);
            int action = event.getAction();
            if (frameType == -1) {
                return false;
            }
            int id;
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();
                    lastX = x;
                    lastY = y;
                    activePointerId = event.getPointerId(0);

                    RectF bounds = hitRect;
                    // Edges count as inside; a down outside the background blocks dragging until
                    // the next down.
                    if (x < bounds.left || x > bounds.right || y < bounds.top || y > bounds.bottom) {
                        touchOutside = true;
                    } else
                        touchOutside = false;
                    break;
                case MotionEvent.ACTION_MOVE:


                    if (touchOutside) {
                        return false;
                    }
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    float moveX = event.getX(pointerIndex);
                    float moveY = event.getY(pointerIndex);
                    // Moves the image by the finger's change since the last event; bounds and
                    // layers follow in updateBounds.
                    imageMatrix.postTranslate(moveX - lastX, moveY - lastY);
                    updateBounds();
                    lastX = moveX;
                    lastY = moveY;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    activePointerId = -1;
                    showGuides = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    rotation = 0;
                    showGuides = false;
                    // When the active finger lifts, the other of the first two pointers becomes
                    // active and its position the new reference, so the next move continues from
                    // there. Rotation and guides are reset too.
                    int actionIndex = (MotionEvent.ACTION_POINTER_INDEX_MASK & action) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (event.getPointerId(actionIndex) == activePointerId) {
                        id = actionIndex == 0 ? 1 : 0;
                        lastX = event.getX(id);
                        lastY = event.getY(id);
                        activePointerId = event.getPointerId(id);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    showGuides = false;
                    activePointerId = -1;
                    break;
            }
            // Every handled event re-places the layers and schedules a redraw.
            applyMatrixToStickers(computeMatrix());

            postInvalidate();
            return true;
        }

        /**
         * rotation holds the angle from the last onRotate call; snapThreshold is the snap window
         * in degrees.
         */
        public float rotation = 0;
        public float snapThreshold = 4;

        public RotationGestureDetector.OnRotateListener rotationListener = new RotationGestureDetector.OnRotateListener() {
            // Rotates imageMatrix around the content centre by the change since the last event,
            // snapping near 0, ±90 and ±180 degrees. Example: rotation 10, detector angle 13 and
            // current 88 give 88 - 10 + 13 = 91, within 4 of 90, so the angle becomes 12 and the
            // matrix turns by 10 - 12 = -2 degrees.
            @Override
            public void onRotate(RotationGestureDetector detector) {
                float drot = detector.rotationAngle;

                float[] values = new float[9];
                imageMatrix.getValues(values);
                // Current angle taken from the matrix's skew and scale terms, rounded to whole
                // degrees.
                float currentRotation = Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));

                // Already axis-aligned: keep the guides while the gesture stays near the snap angle
                if (currentRotation == 0 || currentRotation == 90 || currentRotation == 180 || currentRotation == -180 || currentRotation == -90) {
                    // Already on an axis with a step under the threshold: the guides stay on, the
                    // matrix is left unchanged and rotation is not updated.
                    if (Math.abs(rotation - drot) < snapThreshold) {
                        showGuides = true;
                        return;
                    }
                }
                if (Math.abs(currentRotation - rotation + drot) < snapThreshold) {
                    drot = rotation - currentRotation;
                    showGuides = true;
                } else if (Math.abs(currentRotation - rotation + drot - 90) < snapThreshold) {
                    drot = rotation + 90 - currentRotation;
                    showGuides = true;
                } else if (Math.abs(currentRotation - rotation + drot - 180) < snapThreshold) {
                    drot = rotation + 180 - currentRotation;
                    showGuides = true;
                } else if (Math.abs(currentRotation - rotation + drot - (-180)) < snapThreshold) {
                    drot = rotation - 180 - currentRotation;
                    showGuides = true;
                } else if (Math.abs(currentRotation - rotation + drot - (-90)) < snapThreshold) {
                    drot = rotation - 90 - currentRotation;
                    showGuides = true;
                } else {
                    showGuides = false;
                }

                if (pivotPoint == null) {
                    pivotPoint = new PointF();
                }
                if (pointBuffer2 == null) {
                    pointBuffer2 = new float[2];
                }

                pointBuffer2[0] = contentWidth / 2f;
                pointBuffer2[1] = contentHeight / 2f;
                // The pivot is the content centre mapped to the screen.
                outerFragment().imageMatrix.mapPoints(pointBuffer2);
                PointF p = pivotPoint;
                p.set(pointBuffer2[0], pointBuffer2[1]);
                outerFragment().imageMatrix.postRotate(rotation - drot, p.x, p.y);

                rotation = drot;
                invalidate();
            }


        };

        /**
         * calculate cen Points
         *
         * @return point float
         */
        public float[] getCenterPoints() {
            // Background centre on screen; it needs backgroundBitmap, so it serves frame mode
            // only, and it returns the shared pointBuffer.
            pointBuffer[0] = backgroundBitmap.getWidth() / 2.0f;
            pointBuffer[1] = backgroundBitmap.getHeight() / 2.0f;
            backgroundMatrix.mapPoints(pointBuffer);
            return pointBuffer;
        }

        /**
         * @param bm Bitmap-data
         * @return status check
         */
        public boolean fitsWidth(Bitmap bm) {
            // True when the bitmap scaled to viewWidth is no taller than maxImageHeight; a
            // 1000x800 bitmap with viewWidth 1080 needs 864 px of height.
            float scale1 = viewWidth / bm.getWidth();
            return maxImageHeight >= ((float) bm.getHeight() * scale1);
        }

        /**
         * Same drawing that renderBitmap uses, here on the view's canvas.
         */
        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }


        public RectF frameRect;

        /**
         * Each pinch step scales imageMatrix around the background centre with the step factor
         * clamped to 0.1..5, then updates bounds and layers.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                float scaleFactor = detector.getScaleFactor();
                if (detector.isInProgress()) {
                    float[] pavotPoint = getCenterPoints();
                    scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    imageMatrix.postScale(scaleFactor, scaleFactor, pavotPoint[0], pavotPoint[1]);
                    updateBounds();
                    invalidate();
                } else {
                    float[] pavotPoint = getCenterPoints();
                    scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    imageMatrix.postScale(scaleFactor, scaleFactor, pavotPoint[0], pavotPoint[1]);
                    updateBounds();
                    invalidate();

                }
                return true;
            }
        }

        private TextFragment outerFragment() {
            return TextFragment.this;
        }

    }

    /**
     * Each child that has an inverse transform is placed at that transform followed by imgMatrix,
     * so it follows the image. Every child is cast to DecorateView.
     */
    public void applyMatrixToStickers(Matrix imgMatrix) {
        if (imgMatrix != null && textViewContainer != null && textViewContainer.getChildCount() > 0) {
            int childSticker = textViewContainer.getChildCount();
            for (int i = 0; i < childSticker; i++) {
                DecorateView stickerView = (DecorateView) textViewContainer.getChildAt(i);
                ShapeState m = stickerView.getData();
                if (m.getInverseTransform() != null) {
                    // A new matrix per child, equal to its inverse transform followed by the image
                    // matrix, so no two children share one instance.
                    ParcelableMatrix data = new ParcelableMatrix(m.getInverseTransform());
                    data.postConcat(imgMatrix);
                    stickerView.setMatrix(data);
                    stickerView.postInvalidate();
                }
            }
        }
    }


    /**
     * Returns the shared stickerMatrix set to imageMatrix; extraMatrix is reset to identity first,
     * so the concat leaves it unchanged.
     */
    public Matrix computeMatrix() {
        stickerMatrix.reset();
        extraMatrix.reset();
        stickerMatrix.set(imageMatrix);
        stickerMatrix.postConcat(extraMatrix);
        return stickerMatrix;
    }
}
