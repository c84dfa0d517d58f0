/*
 * Overlays a drawing view on the photo being edited so the user can paint, erase, undo and redo
 * before keeping or discarding the result. The user picks a mode (line, dash, light, custom brush
 * image or eraser), a colour or brush set, and size and opacity. setupViews does all the wiring.
 * It builds the mode menu and two adapters that take turns on one horizontal strip. It scales the
 * bitmap field to the screen, fits it into the height above the 146dp bottom panel, creates the
 * DrawView behind the other controls and hooks up the three seek bars. The bitmap field must be
 * set and the views bound before setupViews runs. Apply hands the drawn bitmap to the host
 * EditActivity's history.
 */
package com.drarerix.candy.selfie.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.viewCustom.CircleSizePaint;

import androidx.appcompat.app.AlertDialog;
import d.v.AppUtil;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.adapter.ColorPickerPanel;
import app.adapter.BrushAdapter;
import app.adapter.ColorCalloutAdapter;
import app.eraser.DrawView;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.model.NamedString;
import app.overlay.model.RangedText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class BrushFragment extends BaseFragment implements MvpView {

    public androidx.fragment.app.FragmentActivity activity;

    /**
     * One NamedString per entry of the list_colors string array, in the same order, so a
     * colorAdapter position indexes this list directly and its value is parsed by
     * Color.parseColor.
     */
    public ArrayList<NamedString> colorItems;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.buttonApply)
    public ImageButton buttonApply;
    @BindView(R.id.skbSize)
    public SeekBar skbSize;
    @BindView(R.id.tvSizeCount)
    public TextView tvSizeCount;
    @BindView(R.id.skbOpacity)
    public SeekBar skbOpacity;
    @BindView(R.id.tvOpacityCount)
    public TextView tvOpacityCount;
    @BindView(R.id.supportFooter)
    public LinearLayout llSpDraw;
    @BindView(R.id.rcvColor)
    public RecyclerView rcvColor;
    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;
    @BindView(R.id.supportFooterEraser)
    public LinearLayout llSpEraser;
    @BindView(R.id.skbSizeEraser)
    public SeekBar sbSizeEraser;
    @BindView(R.id.tvSizeEraserCount)
    public TextView tvCoutEraser;
    /**
     * Given to brushView as viewUndo in setupViews, as maskRedo is given as viewRedo, before
     * saveBitmapPaths is called.
     */
    @BindView(R.id.maskUndo)
    public View maskUdo;
    @BindView(R.id.maskRedo)
    public View maskRedo;
    /**
     * Size and opacity preview, shown only while one of the seek bars is being dragged.
     */
    @BindView(R.id.circleSize) public CircleSizePaint circleSizePaint;
    @BindView(R.id.btnPicker) public ImageButton btnPicker;
    @BindView(R.id.layout) public RelativeLayout layout;
    /**
     * Holds the preview alpha while the eraser size bar is dragged, because that drag forces the
     * preview to full opacity (255) and restores this value on release.
     */
    public int savedAlpha = 255;

    public ColorCalloutAdapter colorAdapter;
    public ColorPickerPanel menuAdapter;
    public BrushAdapter brushAdapter;
    /**
     * Created when the field is initialised so it already exists when setupViews assigns it to
     * menuAdapter.
     */
    public ColorPickerPanel.MenuSelectionListener modeListener = new ModeChangeListener();

    @BindView(R.id.llReBrush) public RelativeLayout llReBrush;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    /**
     * Maps a menu position, in the order menuItems is filled, to a DrawView state: 0→mode 2,
     * 1→mode 3, 2→mode 4, 3→mode 1, and 4 only turns eraser mode on while keeping the current draw
     * mode.
     */
    public class ModeChangeListener implements ColorPickerPanel.MenuSelectionListener {
        @Override
        public void onItemSelected(int newMode) {
            // Custom brushes and the eraser take no colour, so the picker button is hidden and
            // squeezed to 1px wide. Other modes give it back 26dp in pixels, e.g. 26 × density 3.0
            // = 78px.
            if (newMode == 3 || newMode == 4) {
                btnPicker.setVisibility(View.INVISIBLE);
                btnPicker.getLayoutParams().width = 1;
            } else {
                btnPicker.setVisibility(View.VISIBLE);
                btnPicker.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
            }
            btnPicker.invalidate();
            // Each drawing case clears eraser mode and calls showDrawControls; only case 3 swaps
            // the brush strip in for the colour strip.
            switch (newMode) {
                case 0: // line
                    brushView.setMode(2);
                    brushView.setEraserMode(false);
                    rcvColor.setAdapter(colorAdapter);
                    showDrawControls(BrushFragment.this);
                    break;


                case 1: // dash
                    brushView.setMode(3);
                    brushView.setEraserMode(false);
                    rcvColor.setAdapter(colorAdapter);
                    showDrawControls(BrushFragment.this);
                    break;
                case 2: // light
                    brushView.setMode(4);
                    brushView.setEraserMode(false);
                    rcvColor.setAdapter(colorAdapter);
                    showDrawControls(BrushFragment.this);
                    break;
                case 3: // custom brushes
                    brushView.setMode(1);
                    brushView.setEraserMode(false);
                    rcvColor.setAdapter(brushAdapter);
                    showDrawControls(BrushFragment.this);
                    break;
                case 4: // eraser
                    // The draw panel, strip and llReBrush are made INVISIBLE, not GONE, so they
                    // keep their space while the eraser panel shows in their place.
                    brushView.setEraserMode(true);
                    llSpDraw.setVisibility(View.INVISIBLE);
                    rcvColor.setVisibility(View.INVISIBLE);
                    llReBrush.setVisibility(View.INVISIBLE);
                    llSpEraser.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Undoes the eraser layout. It is static and takes the fragment so the inner listener can pass
     * BrushFragment.this.
     */
    public static void showDrawControls(BrushFragment fragment) {
        fragment.llSpDraw.setVisibility(View.VISIBLE);
        fragment.rcvColor.setVisibility(View.VISIBLE);
        fragment.llReBrush.setVisibility(View.VISIBLE);
        fragment.llSpEraser.setVisibility(View.INVISIBLE);
    }


    public String[] colorNames;

    /**
     * Replaced in setupViews by the fit-centre matrix for the scaled bitmap.
     */
    public Matrix matrix = new Matrix();
    public DrawView brushView;
    /**
     * Must be assigned before setupViews, which replaces it with a copy scaled to the screen's
     * aspect.
     */
    public Bitmap bitmap;
    public int screenWidth;
    public int screenHeight;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Names of the subfolders of the assets folder "brushes". Index i matches brushPaths entry i
     * and brush strip position i.
     */
    public String[] brushFolders;
    /**
     * One path per brush folder, namely the first file listed in it, handed to BrushAdapter.
     */
    public List<String> brushPaths;
    /**
     * Images of the selected brush folder. loadBrushBitmaps refills this same list object, which
     * is the one passed to brushView.setBitmaps.
     */
    public List<Bitmap> brushBitmaps;
    /**
     * Extra pixels taken off the height available to the drawing, 0 unless set from outside.
     */
    public int bottomOffset = 0;
    public List<RangedText> menuItems;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_brush;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
        activity = getActivity();

    }

    @Override
    public void setupViews() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        brushBitmaps = new ArrayList<>();
        // Five columns, one per mode item, so the whole menu sits on one row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
        rcvMenu.setLayoutManager(manager);
        rcvMenu.setHasFixedSize(true);

        menuItems = new ArrayList<>();
        menuItems.add(new RangedText(R.drawable.ic_brush_line, R.drawable.ic_line_active, getString(R.string.line)));
        menuItems.add(new RangedText(R.drawable.ic_brush_dash, R.drawable.ic_dash_active, getString(R.string.dash)));
        menuItems.add(new RangedText(R.drawable.ic_brush_dot, R.drawable.ic_dot_active, getString(R.string.light)));
        menuItems.add(new RangedText(R.drawable.ic_custom_active, R.drawable.ic_custom_active, getString(R.string.custom)));
        menuItems.add(new RangedText(R.drawable.ic_eraser, R.drawable.ic_eraser_active, getString(R.string.label_eraser)));
        menuAdapter = new ColorPickerPanel(menuItems, getActivity());
        menuAdapter.listener = modeListener;
        rcvMenu.setAdapter(menuAdapter);
        // The menu starts on position 3 (custom), matching the brush strip that rcvColor is given
        // below.
        menuAdapter.selectItem(3);

        colorNames = getResources().getStringArray(R.array.list_colors);
        colorItems = new ArrayList<>();
        for (int i = 0; i < colorNames.length; i++) {
            String s = colorNames[i];
            colorItems.add(i, new NamedString(s, false));
        }
        colorAdapter = new ColorCalloutAdapter(colorItems);
        colorAdapter.listener = this::onColorSelected;

        brushPaths = new ArrayList<>();
        try {
            // Each brush folder must hold at least one file, since names[0] is read. On
            // IOException brushPaths keeps only the folders added so far.
            brushFolders = getContext().getAssets().list("brushes");
            for (int i = 0; i < brushFolders.length; i++) {
                String folderPath = "brushes/" + brushFolders[i];
                String[] names = getContext().getAssets().list(folderPath);
                brushPaths.add(folderPath + "/" + names[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        brushAdapter = new BrushAdapter(brushPaths);
        brushAdapter.listener = this::onBrushSelected;

        rcvColor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcvColor.setAdapter(brushAdapter);

        Bitmap resizedBitmap = bitmap;
        int targetWidth = screenWidth;
        int targetHeight = screenHeight;

        // Scales to the largest size with the bitmap's aspect that fits the screen. Example: on a
        // 1080×1920 screen, a 2000×1000 bitmap (ratio 2.0 ≥ 0.5625) gets height 1080/2 = 540,
        // giving 1080×540. A 1000×2000 bitmap (0.5 < 0.5625) gets width 1920×0.5 = 960, giving
        // 960×1920.
        if (targetHeight > 0 && targetWidth > 0) {
            float aspectRatio = (float) resizedBitmap.getWidth() / resizedBitmap.getHeight();
            float targetAspectRatio = (float) targetWidth / targetHeight;

            if (targetAspectRatio > aspectRatio) {
                targetWidth = (int) (targetHeight * aspectRatio);
            } else {
                targetHeight = (int) (targetWidth / aspectRatio);
            }

            resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, targetWidth, targetHeight, true);
        }
        bitmap = resizedBitmap;

        // Height left above the bottom panel. Example: at density 2.75, 146dp = 401px, so a 1920px
        // screen with bottomOffset 0 leaves 1519px for fitting the bitmap.
        int panelHeightDp = 146;
        int panelHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, panelHeightDp, getResources().getDisplayMetrics());

        int availableHeight = screenHeight - panelHeightPx - bottomOffset;

        matrix = AppUtil.fitCenterMatrix(bitmap, screenWidth, availableHeight);

        bitmap.getWidth();
        bitmap.getHeight();

        brushView = new DrawView(getContext(), bitmap);
        brushView.setMatrix(matrix);

        brushView.viewUndo = maskUdo;
        brushView.viewRedo = maskRedo;
        brushView.saveBitmapPaths();

        // Index 0 makes the drawing view the first child, so the buttons, panels and preview
        // circle added from the layout draw on top of it.
        layout.addView(brushView, 0);
        skbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The flag is true only for user drags, so programmatic progress changes are
                // ignored. Both the brush-image size and the solid stroke width take the value, so
                // it carries over when the mode changes.
                if (b) {
                    tvSizeCount.setText(i + "");
                    brushView.setSizeBitmap(i);
                    brushView.setStrokeWidthSolid(i);
                    circleSizePaint.setSize(i);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);
            }
        });
        skbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    // Scales the bar's progress to a paint alpha: 100 gives 255.0 and 40 gives
                    // 102.0. The preview gets the truncated int.
                    float alphaValue = i * 2.55f;
                    brushView.setAlphaPaint(alphaValue);
                    tvOpacityCount.setText(i + "");
                    circleSizePaint.setAlphaPaint((int) alphaValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(true);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);

            }
        });
        sbSizeEraser.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // No user-drag check here, so a programmatic progress change also resizes the
                // eraser stroke. It sets setStrokeWidth, not the solid stroke width the size bar
                // sets.
                tvCoutEraser.setText(i + "");
                brushView.setStrokeWidth(i);
                circleSizePaint.setSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                savedAlpha = circleSizePaint.getAlphaPaint();
                circleSizePaint.setAlphaPaint(255);
                circleSizePaint.setShow(true);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setAlphaPaint(savedAlpha);
                circleSizePaint.setShow(false);

            }
        });

        // mark the first brush as selected and refresh the old and new rows
        int previousPosition = brushAdapter.previousPosition = brushAdapter.selectedPosition;
        // The chained assignment above also stores the old selection in the adapter's
        // previousPosition. Both old and new rows are refreshed so only one shows as selected.
        brushAdapter.selectedPosition = 0;
        brushAdapter.notifyItemChanged(previousPosition);
        brushAdapter.notifyItemChanged(brushAdapter.selectedPosition);
        // Loads folder 0 and hands its images to brushView, so drawing matches the brush marked
        // selected.
        loadBrushBitmaps(0);
        brushView.setBitmaps(brushBitmaps);
        circleSizePaint.setShow(false);
        btnPicker.setOnClickListener(view -> showColorPicker());

    }


    /**
     * Tapping the brush that is already selected toggles the draw panel: tap once to hide it,
     * again to show it. Every tap still reloads the folder's images from assets and passes them to
     * brushView.
     */
    public void onBrushSelected(int position) {
        if (brushAdapter.selectedPosition == position) {
            toggleDrawPanel();
        }
        brushAdapter.setSelected(position);
        loadBrushBitmaps(position);
        brushView.setBitmaps(brushBitmaps);
    }

    /**
     * Works like onBrushSelected for colours. The selected entry's string must be in a form
     * Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
     */
    public void onColorSelected(int position) {
        if (colorAdapter.selectedPosition == position) {
            toggleDrawPanel();
        }
        colorAdapter.setSelected(position);

        String colorString = colorItems.get(position).value;
        int selectedColor = Color.parseColor(colorString);
        brushView.setColor(selectedColor);
    }

    /**
     * Clears the list first so it holds only the chosen folder's images, in the order the assets
     * listing gives. On IOException the list keeps whatever was decoded before the failure.
     */
    public final void loadBrushBitmaps(int position) {
        brushBitmaps.clear();
        try {
            String[] paths = getContext().getAssets().list("brushes/" + brushFolders[position]);
            for (int i = 0; i < paths.length; i++) {
                brushBitmaps.add(BitmapFactory.decodeStream(getContext().getAssets().open("brushes/" + brushFolders[position] + "/" + paths[i])));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides only the size and opacity panel. INVISIBLE keeps its space so the layout does
     * not shift.
     */
    public final void toggleDrawPanel() {
        llSpDraw.setVisibility(llSpDraw.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void loadData() {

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
     * Opens a colour wheel that starts at white each time, not at the current brush colour. Live
     * changes and Cancel do nothing, so the brush colour changes only on OK.
     */
    public final void showColorPicker() {
        Context context = getContext();
        ColorPickerDialogBuilder colorPickerDialog = ColorPickerDialogBuilder.with(context);

        colorPickerDialog.setTitle("Color Picker");
        colorPickerDialog.initialColor(Color.WHITE);
        colorPickerDialog.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);

        colorPickerDialog.density(12);
        OnColorChangedListener colorChangedListener = color -> {
        };
        colorPickerDialog.setOnColorChangedListener(colorChangedListener);
        ColorPickerClickListener listener = (dialog, color, allColors) -> {
            // Position -1 clears the strip selection, since the picked colour need not match any
            // swatch.
            colorAdapter.setSelected(-1);
            brushView.setColor(color);
        };

        colorPickerDialog.setPositiveButton("OK", listener);
        DialogInterface.OnClickListener onClickListener = (dialogInterfaceP, i) -> {
        };
        colorPickerDialog.setNegativeButton("Cancel", onClickListener);
        colorPickerDialog.build().show();
    }


    /**
     * Dispatches the four bound buttons. Apply pushes brushView.getSourceBitmap() into the
     * activity's history before removeFragmentAndReset, and the cast requires the host to be
     * EditActivity. Cancel skips the push.
     */
    @OnClick({R.id.buttonCancel, R.id.btnUndo, R.id.btnRedo, R.id.buttonApply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFragmentAndReset();

                break;
            case R.id.btnUndo:
                brushView.undo();
                break;
            case R.id.btnRedo:
                brushView.redo();
                break;
            case R.id.buttonApply:
                Bitmap resultBitmap = brushView.getSourceBitmap();
                ((EditActivity) getActivity()).pushBitmapToHistory(resultBitmap);

                removeFragmentAndReset();
                break;
        }
    }
}
