/*
 * Hosts an image-masking screen. onCreateView scales the supplied bitmap to the screen width,
 * builds a MaskView chosen by the mode argument, and wires the tabs, undo/redo and save/back
 * buttons to small listener classes. Those classes keep a back reference to this fragment and read
 * or write its public fields. Brush size and hardness persist in the "setting" preferences under
 * keys 0 and 1, and the eraser panel starts from those values. renderPreview draws a temporary
 * brush sample into the container, and the listeners remove it when a slider gesture ends or a tab
 * changes.
 */
package app.eraser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.sticker.picker.StickerEditor;
import app.ui.listener.UndoClickListener;
import editor.ui.BlurFragment;
import editor.ui.EraserPanelFragment;
import sweet.candy.emoji.background.photo.editor.R;

public class BlurEditorFragment extends Fragment {

    /**
     * Taken from the inflater's parent container in onCreateView, so storeValue and getStoredValue
     * work only once the view is being created.
     */
    public Context context;
    public MaskView editorView;
    public RelativeLayout container;
    /**
     * Must be set by the host before the view is created; onCreateView replaces it with a copy
     * scaled to the screen width.
     */
    public Bitmap displayBitmap;
    public ImageButton btnSave, btnBack;
    /**
     * Receives the save result and close requests; onDetach sets it back to null.
     */
    public EditorCallback callback;
    public EraserPanelFragment brushSizeFragment;
    public BlurFragment hardnessFragment;
    public EraserPanelFragment.EraserPanelListener brushSizeListener;
    public BlurFragment.BlurChangeListener hardnessListener;
    /**
     * One-shot flags set by TabSelectionListener when a tab other than the first is selected;
     * BrushSizeChangeListener drops the next size or hardness change and clears the matching flag.
     */
    public boolean skipSizeUpdate = false;
    public boolean skipHardnessUpdate = false;
    public TabLayout tabLayout;
    public LinearLayout toggleLayout;
    /**
     * Read from the "mode" argument in onCreate; "blur", "colorSplash", "eraser_sticker" and any
     * other text each take a different path when the view is built and on save.
     */
    public String mode;
    /**
     * Supplies the sticker bitmap that SaveClickListener clips in "eraser_sticker" mode.
     */
    public StickerEditor stickerStore;
    public View rootView;
    /**
     * Optional; when present it is scaled like displayBitmap and handed to the MaskView built for
     * modes other than the three named ones.
     */
    public Bitmap savedStickerBitmap;
    /**
     * Read only by SaveClickListener, which inverts it to map the mask onto the sticker bitmap.
     */
    public Matrix inverseMatrix;
    /**
     * Shown by renderPreview and taken out again by the listeners and on tab changes.
     */
    public ImageView previewImage;
    public ImageButton btnUndo, btnRedo;
    public UndoClickListener undoListener;
    public View maskUndoView, maskRedoView;
    public androidx.fragment.app.FragmentActivity activity;
    public FrameLayout frame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_blur_eraser, container, false);
        // The context comes from the parent container, so the fragment has to be inflated into a
        // real container.
        context = container.getContext();
        frame = rootView.findViewById(R.id.content);
        btnBack = rootView.findViewById(R.id.btnBack);
        btnSave = rootView.findViewById(R.id.btnSave);
        this.container = rootView.findViewById(R.id.linear);
        previewImage = rootView.findViewById(R.id.copedImage);
        tabLayout = rootView.findViewById(R.id.tablayout_cut);
        toggleLayout = rootView.findViewById(R.id.btn_toggle);
        
        btnUndo = rootView.findViewById(R.id.buttonUndo);
        btnRedo = rootView.findViewById(R.id.buttonRedo);
        maskUndoView = rootView.findViewById(R.id.maskUndo);
        maskRedoView = rootView.findViewById(R.id.maskRedo);
        
        // undoListener is only assigned at the end of onCreateView, hence the null checks in both
        // handlers.
        btnUndo.setOnClickListener(v -> { if (undoListener!=null) undoListener.undo(); });
        btnRedo.setOnClickListener(v -> { if (undoListener!=null) undoListener.redo(); });

        if (context != null) {
            HorizontalScrollView tabStrip = this.tabLayout;
            ViewGroup tabStripGroup = (ViewGroup) tabStrip.getChildAt(0);
            final int tabCount = tabStripGroup.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                final int tabViewChildCount = ((ViewGroup) tabView).getChildCount();
                for (int j = 0; j < tabViewChildCount; j++) {
                }
            }
        }

        // Both listeners must exist before setupTabs, which hands them to the two panels; creating
        // them afterwards would give the panels null listeners.
        brushSizeListener = new BrushSizeChangeListener(this);
        hardnessListener = new BlurStrengthListener(this);

        setupTabs();
        
        frame.getViewTreeObserver().addOnGlobalLayoutListener(new FitLayoutListener(this));
        
        // Outside blur mode the second tab is removed. Tabs after it are renumbered, and
        // the first tab is selected if the removed one was selected.
        if (!mode.equals("blur")) {
            // Remove the second tab and reselect the first one if the removed tab was selected
            tabLayout.removeTabAt(1);
        }
        
        btnSave.setOnClickListener(new SaveClickListener(this));
        btnBack.setOnClickListener(new BackClickListener(this));
        toggleLayout.setOnClickListener(new NoOpClickListener(this));

        // Scales to the screen width and keeps the aspect ratio. For example, a 1000x500 bitmap on
        // a 1080-pixel-wide display gives a ratio of 2.0 and a 1080x540 copy, with the height
        // truncated by the int cast. Filtering is off, so the resize samples the nearest pixels.
        int w = displayBitmap.getWidth();
        int h = displayBitmap.getHeight();
        double ratio = (double) w / h;
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int defaultHeight = (int) (screenWidth / ratio);
        displayBitmap = Bitmap.createScaledBitmap(displayBitmap, screenWidth, defaultHeight, false);

        // The sticker is scaled to the same width using its own ratio, so both bitmaps match in
        // width but may differ in height.
        if (savedStickerBitmap != null) {
            w = savedStickerBitmap.getWidth();
            h = savedStickerBitmap.getHeight();
            ratio = (double) w / h;
            screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            defaultHeight = (int) (screenWidth / ratio);
            savedStickerBitmap = Bitmap.createScaledBitmap(savedStickerBitmap, screenWidth, defaultHeight, false);
        }
        
        // blur and colorSplash pass true and false as the third MaskView argument. Modes other
        // than the three named ones hide the option layout and pass the scaled sticker bitmap
        // instead.
        if (mode.equals("blur")) editorView = new MaskView(getContext(), displayBitmap, true);
        else if (mode.equals("colorSplash")) editorView = new MaskView(getContext(), displayBitmap, false);
        else if (mode.equals("eraser_sticker")) { }
        else {
            View optionsMenu = rootView.findViewById(R.id.optionLayout);
            optionsMenu.setVisibility(View.GONE);
            editorView = new MaskView(getContext(), displayBitmap, savedStickerBitmap);
        }
        // Both settings come back from preferences and default to 50 before anything has been
        // stored.
        editorView.setStrokeWidth(getStoredValue(0));
        editorView.setBlurRadius(getStoredValue(1));

        editorView.setOnUndoStateListener(new PanelVisibilityListener(this));
        editorView.getOnUndoClick();
        undoListener = editorView.getOnUndoClick();
        // The MaskView is added as the container's last child; renderPreview later removes and
        // re-adds previewImage so that the preview becomes last.
        this.container.addView(editorView);
        return rootView;
    }

    /**
     * The eraser panel receives the stored size and hardness as "size" and "hardness" arguments,
     * plus brushSizeListener. The blur panel receives hardnessListener. TabSelectionListener then
     * swaps between these two fragment instances.
     */
    private void setupTabs() {
        int size = getStoredValue(0);
        int hardness = getStoredValue(1);
        EraserPanelFragment panel = new EraserPanelFragment();
        Bundle args = new Bundle();
        args.putInt("size", size);
        args.putInt("hardness", hardness);
        panel.setArguments(args);
        brushSizeFragment = panel;
        panel.panelListener = brushSizeListener;

        hardnessFragment = new BlurFragment();
        hardnessFragment.blurListener = hardnessListener;

        TabSelectionListener tabListener = new TabSelectionListener(this);
        // The listener is a new instance each time, so TabLayout's duplicate check only stops the
        // same object being added twice.
        tabLayout.addOnTabSelectedListener(tabListener);

        // The eraser panel is shown first to match tab position 0.
        showFragment(brushSizeFragment);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // After detach, BackClickListener sees the null callback and does nothing on back presses.
        callback = null;
        rootView = null;
    }

    /**
     * Key 0 writes "size" and any other key writes "hardness". apply() updates the in-memory
     * preferences at once and writes to disk later, so an immediate getStoredValue already sees
     * the new value.
     */
    public final void storeValue(int key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("setting", 0);
        SharedPreferences.Editor editor = prefs.edit();

        switch (key) {
            case 0:
                editor.putInt("size", value);
                break;
            default:
                editor.putInt("hardness", value);
                break;
        }
        editor.apply();
    }

    /**
     * Uses the same keys as storeValue: 0 reads "size" and anything else reads "hardness", each
     * defaulting to 50.
     */
    public final int getStoredValue(int key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting", 0);
        String size = "size";
        String hardness = "hardness";
        switch (key) {
            case 0:
                return sharedPreferences.getInt(size, 50);
            default:
                return sharedPreferences.getInt(hardness, 50);
        }
    }

    /**
     * Key 0 previews the brush size and any other key previews hardness. Each branch stores its
     * adjusted value, overwriting the raw value the listener stored just before, so preferences
     * keep the adjusted number.
     */
    public static void renderPreview(BlurEditorFragment BlurEditorFragment, int key, int value) {
        Bitmap bitmap;
        ImageView preview = BlurEditorFragment.previewImage;
        // Remove the view from the container
        BlurEditorFragment.container.removeView(preview);
        switch (key) {
            case 0:
                {
                    // Sizes below 5 are raised to 5, and that clamped value is the one stored.
                    if (value < 5) {
                        value = 5;
                    }
                    // Leaves a 5-pixel margin on each side. For example, value 30 gives a 40x40
                    // bitmap and a circle of radius 15 centred at (20,20), filled with Paint's
                    // default opaque black.
                    int size = value + 10;
                    bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setStrokeWidth(5);
                    paint.setStyle(Paint.Style.FILL);
                    c.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, value / 2f, paint);
                    BlurEditorFragment.storeValue(0, value);
                }
                break;
            default:
                {
                    // Hardness is halved; 0 and 1 (which halve to 0) become 4, and the result is
                    // offset by 50. For example, value 40 gives 20, calculatedValue 70, percent 30
                    // and opacity 0.03.
                    int calculatedValue = value / 2;
                    if (calculatedValue < 1) {
                        calculatedValue = 4;
                    }
                    calculatedValue = 50 + calculatedValue;
                    int percent = 100 - calculatedValue;
                    float opacity = percent * 0.001f;
                    // The canvas is twice the stored brush size. For example, size 50 gives a
                    // 100x100 bitmap centred at (50,50); with opacity 0.03 the radius is 50 - 1.5
                    // = 48.5.
                    int size = BlurEditorFragment.getStoredValue(0);
                    size *= 2;
                    float cx = size / 2f;
                    float cy = size / 2f;
                    float radius = cx - opacity * cx;
                    Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Canvas maskCanvas = new Canvas(mask);
                    Paint paint = new Paint();
                    paint.setStrokeWidth(1);
                    paint.setStyle(Paint.Style.FILL);
                    maskCanvas.drawCircle(cx, cy, radius, paint);
                    // blurredImage starts as a copy of the filled circle, and the stroke below
                    // then works on that copy.
                    Bitmap blurredImage = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
                    BlurMaskFilter blurMaskFilter = null;
                    Canvas blurredCanvas = new Canvas(blurredImage);
                    Path hulePath = new Path();
                    hulePath.addCircle(cx, cy, radius, Path.Direction.CW);
                    blurredCanvas.drawBitmap(mask, 0, 0, null);
                    int strokeWidth = BlurEditorFragment.getStoredValue(0);
                    Paint blurPaint = new Paint();
                    // With alpha 0 and DST_IN, drawing the circle's outline clears the copied
                    // circle wherever the stroke reaches. A blur mask filter spreads the stroke,
                    // so a larger sigma softens more of the edge.
                    blurPaint.setAlpha(0);
                    blurPaint.setAntiAlias(true);
                    blurPaint.setStyle(Paint.Style.STROKE);
                    blurPaint.setStrokeJoin(Paint.Join.ROUND);
                    blurPaint.setStrokeCap(Paint.Cap.ROUND);
                    blurPaint.setStrokeWidth(strokeWidth);
                    blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    // For inputs below 100, calculatedValue stays below 100 and sigma is percent x
                    // strokeWidth x 1.8 / 200, for example 30 x 50 x 1.8 / 200 = 13.5. From 100
                    // upward, percent is 0 or less and the paint gets a null filter, so the stroke
                    // has no blur.
                    if (calculatedValue < 100 && calculatedValue > 0) {
                        if (calculatedValue > 0) {
                            float sigma = percent * strokeWidth * 1.8f / 200;
                            blurMaskFilter = new BlurMaskFilter(sigma, BlurMaskFilter.Blur.NORMAL);
                        } else {
                            float sigma = strokeWidth * 1.8f / 2;
                            blurMaskFilter = new BlurMaskFilter(sigma, BlurMaskFilter.Blur.NORMAL);
                        }
                        blurPaint.setMaskFilter(blurMaskFilter);
                    } else {
                        blurPaint.setMaskFilter(blurMaskFilter);
                    }
                    blurredCanvas.drawPath(hulePath, blurPaint);
                    bitmap = blurredImage;
                    // The stored hardness is (calculatedValue - 50) x 2: odd inputs round down (41
                    // stores 40), and 0 or 1 store 8.
                    value = calculatedValue;
                    value -= 50;
                    BlurEditorFragment.storeValue(1, value * 2);
                }
                break;
        }
        // Re-adding after the removal at the top keeps previewImage in the container once, as its
        // last child.
        preview.setImageBitmap(bitmap);
        BlurEditorFragment.container.addView(preview);
    }

    /**
     * Closes with false, the same as the back button; callback has to be set when this runs.
     */
    public void onDialogClick(DialogInterface dialog, int which) {
        callback.onClose(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (this.activity == null) {
            this.activity = getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the bundle has no "mode" entry, mode becomes the text "null". That matches none of
        // the named modes, so onCreateView takes the sticker MaskView path.
        Bundle arg = this.getArguments();
        if (arg != null) {
            mode = arg.getString("mode", "null");
        }
        if (this.activity == null) {
            this.activity = getActivity();
        }
    }

    /**
     * Replaces whatever occupies R.id.content in the activity's fragment manager, not in this
     * fragment's child manager, under the tag "fragmentBlur". commit() only schedules the change,
     * so the new panel attaches on a later pass of the main loop.
     */
    public void showFragment(Fragment fragment) {
        androidx.fragment.app.FragmentManager fragmentBlur = getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentBlur.beginTransaction();

        transaction.replace(R.id.content, fragment, "fragmentBlur");
        transaction.commit();
    }

    /**
     * onSave receives the bitmap built by SaveClickListener; onClose is called with false by the
     * back button and by onDialogClick.
     */
    public interface EditorCallback {
        void onSave(Bitmap result);
        void onClose(boolean success);
    }
}
