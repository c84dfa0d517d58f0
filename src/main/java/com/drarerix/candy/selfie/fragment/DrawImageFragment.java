/*
 * Hosts a photo drawing editor that layers a stroke canvas over a fixed copy of the image being
 * edited. setupViews fits the source bitmap to the screen with one matrix and shares it between a
 * non-touchable background TransformImageView and the BrushView drawView stacked above it. Four
 * tool buttons (draw, eraser, shape, text) switch currentMode and the BrushView flags. The brush
 * dialog edits only a separate preview BrushView and copies its settings to drawView on SET. The
 * shape dialog tints shape assets and adjusts their opacity. Done sends drawView's result bitmap
 * to EditActivity's history. setupViews reads sourceBitmap and bottomOffset, so both are assigned
 * before it runs.
 */
package com.drarerix.candy.selfie.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.drarerix.candy.selfie.activity.EditActivity;
import app.adapter.CalloutAdapter;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.eraser.BrushView;
import app.eraser.TransformImageView;
import editor.ui.EraserHardnessListener;
import editor.ui.EraserSizeListener;
import editor.ui.TextDrawFragment;
import app.ui.seekbar.SeekBarProgressListener;
import com.drarerix.candy.selfie.viewCustom.CircleSizePaint;

import d.v.AppUtil;

import sweet.candy.emoji.background.photo.editor.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own MvpView with no presenter, since createPresenter and createView both return
 * null; the ButterKnife-bound fields below are usable only after the layout from getLayoutId is
 * bound.
 */
public class DrawImageFragment extends BaseFragment implements MvpView {
    @BindView(R.id.btnBack)
    public ImageButton btnBack;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.BtnPreview)
    public ImageButton btnPreview;
    @BindView(R.id.btnDone)
    public ImageButton btnDone;
    @BindView(R.id.rootImage)
    public RelativeLayout rootImage;
    @BindView(R.id.maskRedo)
    public View maskRedo;
    @BindView(R.id.maskUndo)
    public View maskUndo;
    @BindView(R.id.llSb)
    public LinearLayout llSb;
    @BindView(R.id.sbTitle)
    public TextView tvSbTitle;
    @BindView(R.id.textAmount)
    public TextView tvAmount;
    @BindView(R.id.seekBarAmount)
    public SeekBar sbSize;
    @BindView(R.id.sbTitleHardness)
    public TextView tvSbTitleHardness;
    @BindView(R.id.textAmountHardness)
    public TextView tvAmountHardness;
    @BindView(R.id.seekBarAmountHardness)
    public SeekBar sbHardness;
    @BindView(R.id.llDraw)
    public ConstraintLayout llDraw;
    @BindView(R.id.imvDraw)
    public ImageView imvDraw;
    @BindView(R.id.tvDraw)
    public TextView tvDraw;
    @BindView(R.id.llEraser)
    public ConstraintLayout llEraser;
    @BindView(R.id.imvEraser)
    public ImageView imvEraser;
    @BindView(R.id.tvEraser)
    public TextView tvEraser;
    @BindView(R.id.llShape)
    public ConstraintLayout llShape;
    @BindView(R.id.imvShape)
    public ImageView imvShape;
    @BindView(R.id.tvShape)
    public TextView tvShape;
    @BindView(R.id.llText)
    public ConstraintLayout llText;
    @BindView(R.id.imvText)
    public ImageView imvText;
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.circleSize)
    public CircleSizePaint circleSizePaint;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    /**
     * Captured in onCreate and used by setupViews to read display metrics, so onCreate must run
     * before setupViews.
     */
    public androidx.fragment.app.FragmentActivity hostActivity4;
    public DisplayMetrics displayMetrics;
    /**
     * The stroke canvas shown to the user, created in setupViews; every tool handler and both
     * dialogs read or write its settings, so none of them can run before setupViews.
     */
    public BrushView drawView;
    /**
     * Replaced by a new builder each time the brush dialog opens; only showBrushDialog uses it.
     */
    public AlertDialog.Builder dialogBuilder;
    // 22 = draw, 21 = eraser, 32 = text, 442 = shape
    public int currentMode = 22;
    /**
     * The image being edited; setupViews hands this same bitmap to both the background view and
     * drawView.
     */
    public Bitmap sourceBitmap;
    /**
     * Holds one asset path per subfolder of "draw", pointing at that folder's first file, and
     * serves as the thumbnail list of the brush grid; entry i matches drawFolderNames[i], which
     * lets a grid position go straight to loadBrushBitmaps.
     */
    public List<String> drawAssetPaths;


    /**
     * Raw images of the currently selected brush folder; createListBrush tints and scales each of
     * them into one stamp, so the stamp count equals this list's size.
     */
    public List<Bitmap> brushBitmaps;
    public String[] drawFolderNames;
    /**
     * Last grid position picked in the brush dialog; loadBrushBitmaps works from its own
     * parameter, not from this field.
     */
    public int brushIndex = 0;

    /**
     * Extra pixels taken from the height available for the image when the fitting matrix is built.
     * It must be set before setupViews runs.
     */
    public int bottomOffset = 0;

    /**
     * File names found under "shape/stroke"; loadShapeBitmap looks the same names up under
     * "shape/fill" in fill mode, so a fill image is expected under every stroke name.
     */
    public List<String> shapeAssetNames;
    /**
     * Grid position picked while the shape dialog is open; it reaches drawView only when SET is
     * pressed.
     */
    public int shapeIndex = 0;
    /**
     * Tinted shape shown in the open shape dialog's preview; the SET button hands this exact
     * bitmap to drawView.
     */
    public Bitmap shapeBitmap;


    //brush
    public BrushView brushPreviewView;

    /**
     * Sizes in pixels. The brush preview sizes are converted from 70 dp and 100 dp in setupViews.
     */
    public int brushPreviewHeight, screenWidth, screenHeight;

    /**
     * 100 dp in pixels; the brush preview bitmap is six of these wide and brushPreviewHeight tall.
     */
    public int brushPreviewSize;

    /**
     * Prints up to five decimals and drops trailing zeros, e.g. 12.5 prints as "12.5" and 40.0 as
     * "40".
     */
    public DecimalFormat decimalFormat;

    @Override
    public int getLayoutId() {
        return R.layout.activity_draw_image;
    }


    @Override
    public void findViews() {

    }

    @Override
    public void onCreate(Bundle bu) {
        super.onCreate(bu);
        hostActivity4 = getActivity();

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupViews() {
        brushBitmaps = new ArrayList<>();
        decimalFormat = new DecimalFormat("0.#####");
        displayMetrics = hostActivity4.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Both conversions truncate to whole pixels; on a density of 3, 70 dp gives 210 px and 100
        // dp gives 300 px.
        brushPreviewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, displayMetrics);
        brushPreviewSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
        drawAssetPaths = new ArrayList<>();

        // The result is pushed to the activity history, and then c's fragment stack is popped,
        // only when AppUtil.isEditorHost allows it. Otherwise a toast is shown and the edit stays open.
        btnDone.setOnClickListener(v -> {
            if (AppUtil.isEditorHost(getActivity())) {
                ((EditActivity) getActivity()).pushBitmapToHistory(drawView.getResultBitmap());
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            }
        });
        // Undo and redo are handled inside drawView, which also receives the maskUndo and maskRedo
        // views further down.
        btnUndo.setOnClickListener(v -> drawView.undo());
        btnRedo.setOnClickListener(v -> drawView.redo());
        // A tap while draw mode is already active opens the brush dialog; a tap from any other
        // mode only switches back to draw mode, so a second tap is needed to reach the dialog.
        llDraw.setOnClickListener(v -> {
            llSb.setVisibility(View.INVISIBLE);
            if (currentMode == 22) {
                showBrushDialog();
            } else {
                showDrawMode();
            }
        });
        // Switches to the eraser and shows the size and hardness sliders. Their 0..100 progress is
        // rescaled from drawView's values: size over 0..128 px and hardness over 0..100.
        llEraser.setOnClickListener(v -> {
            currentMode = 21;
            drawView.setErasering(true);
            drawView.setIsShape(false);
            drawView.setTexting(false);
            llSb.setVisibility(View.VISIBLE);
            resetToolIcons();
            imvEraser.setImageResource(R.drawable.ic_eraser_active);
            tvEraser.setTextColor(getResources().getColor(R.color.editor_selected_item));
            // E.g. an eraser size of 64 px gives a progress of (64 - 0) * 100 / 128 = 50.
            sbSize.setProgress((int) valueToProgress(drawView.getSizeEraser(), 0, 128));
            tvAmount.setText((int) drawView.getSizeEraser() + " px");
            sbHardness.setProgress((int) valueToProgress(drawView.getHardnessEraser(), 0, 100));
            tvAmountHardness.setText(drawView.getHardnessEraser() + " %");
        });

        // Hides the sliders and highlights the text tool, then opens the text editor fragment on
        // top.
        llText.setOnClickListener(v -> {
            currentMode = 32;
            llSb.setVisibility(View.INVISIBLE);
            resetToolIcons();
            imvText.setImageResource(R.drawable.ic_text_active);
            tvText.setTextColor(getResources().getColor(R.color.editor_selected_item));

            showTextFragment();
        });

        // The shape flags are set right after show() returns, because AlertDialog.show does not
        // wait for the user. Shape mode is therefore active even if the dialog is later cancelled.
        llShape.setOnClickListener(v -> {
            currentMode = 442;

            resetToolIcons();
            showShapeDialog();
            drawView.setErasering(false);
            drawView.setTexting(false);
            drawView.setIsShape(true);
            imvShape.setImageResource(R.drawable.ic_shape_selected);
            tvShape.setTextColor(getResources().getColor(R.color.editor_selected_item));
        });

        sbSize.setOnSeekBarChangeListener(new EraserSizeListener(this));
        sbHardness.setOnSeekBarChangeListener(new EraserHardnessListener(this));
        // Each subfolder of "draw" is one brush, and its first listed file becomes the grid
        // thumbnail.
        drawAssetPaths.clear();
        try {
            drawFolderNames = getContext().getAssets().list("draw"); // mảng tên thư mục bên trong
            for (int i = 0; i < drawFolderNames.length; i++) {
                String folderPath = "draw/" + drawFolderNames[i];
                String[] files = getContext().getAssets().list(folderPath);
                String firstFileName = files[0]; // Lấy tên file đầu tiên
                drawAssetPaths.add(folderPath + "/" + firstFileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the stroke folder cannot be listed, shapeAssetNames ends up null rather than empty.
        List<String> listNameShape = new ArrayList<>();
        try {

            String folderPath = "shape/stroke";
            String[] files = getContext().getAssets().list(folderPath);
            for (int i = 0; i < files.length; i++)
                listNameShape.add(files[i]);
        } catch (IOException e) {
            e.printStackTrace();
            listNameShape = null;
        }
        shapeAssetNames = listNameShape;


        // Fits the image into the full screen width and into the screen height less 106 dp and
        // bottomOffset. E.g. on a 1080 × 2340 screen at density 3, 106 dp is 318 px, so the box is
        // 1080 × (2022 - bottomOffset).
        Matrix matrix1 = AppUtil.fitCenterMatrix(sourceBitmap, screenWidth, (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, displayMetrics)) - bottomOffset);

        // The background copy of the image is shown through matrix1 and has touch disabled, so it
        // only displays the source.
        TransformImageView imageViewAdd = new TransformImageView(getContext(), sourceBitmap);


        imageViewAdd.setMatrixRoot(matrix1);
        imageViewAdd.setCanableTouch(false);


        // drawView uses the same matrix as the background, so strokes land on the matching image
        // pixels.
        drawView = new BrushView(getContext(), sourceBitmap);
        drawView.undoButton = maskUndo;
        drawView.redoButton = maskRedo;
        drawView.setCanvasMatrix(matrix1);
        drawView.setViewBg(imageViewAdd);


        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics);
        AppUtil.getScale(matrix1);


        // The order matters: the later child of the RelativeLayout is drawn on top and receives
        // touches first, so drawView must be added after the background.
        rootImage.addView(imageViewAdd);
        rootImage.addView(drawView);

        // Loads the first brush folder. Its images are used as plain 10 × 10 px stamps, without
        // the tinting that createListBrush applies when the dialog sets a brush.
        loadBrushBitmaps(0);
        List<Bitmap> scaledBrushes = new ArrayList<>();
        for (Bitmap bitmap : brushBitmaps) {
            scaledBrushes.add(Bitmap.createScaledBitmap(bitmap, 10, 10, false));
        }
        drawView.setListBrush(scaledBrushes);

        // The first stroke shape is the starting shape, matching index 0 set just below.
        try {
            drawView.setShapeBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("shape/stroke/" + shapeAssetNames.get(0))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        drawView.setIndexShape(0);
        imvDraw.setImageResource(R.drawable.ic_draw_active);
        tvDraw.setTextColor(getResources().getColor(R.color.editor_selected_item));


        // Press-and-hold preview: ACTION_DOWN turns preview mode on and ACTION_UP turns it off.
        // Returning true consumes every event, so the button receives the ACTION_UP that follows
        // its ACTION_DOWN.
        btnPreview.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //User Presses button.
                    drawView.setModePreview(true);

                    break;
                case MotionEvent.ACTION_UP:
                    //User releases button.
                    drawView.setModePreview(false);

                    break;
            }
            return true;

        });


        circleSizePaint.setShow(false);
    }

    /**
     * Returns all four tool icons and labels to their inactive look; each caller then highlights
     * one tool.
     */
    public final void resetToolIcons() {
        imvDraw.setImageResource(R.drawable.ic_draw);
        imvEraser.setImageResource(R.drawable.ic_eraser);
        imvText.setImageResource(R.drawable.ic_text);
        imvShape.setImageResource(R.drawable.ic_shape);
        tvDraw.setTextColor(Color.WHITE);
        tvEraser.setTextColor(Color.WHITE);
        tvText.setTextColor(Color.WHITE);
        tvShape.setTextColor(Color.WHITE);
    }

    /**
     * Called from the brush grid. It moves the highlight from the old row to the new one, replaces
     * brushBitmaps with the chosen folder, and restamps the preview at its current size and
     * colour. drawView keeps its existing stamp list until SET rebuilds it.
     */
    public void onBrushSelected(CalloutAdapter adapter, int position) {
        // The chained assignment stores the old selection in both previousPosition and previous
        // before selectedPosition is overwritten.
        int previous = adapter.previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selectedPosition);
        brushIndex = position;
        loadBrushBitmaps(position);
        brushPreviewView.clearDrawing();
        brushPreviewView.setListBrush(createListBrush(brushPreviewView.getSizeBrush(), brushPreviewView.getColorBrush()));
        brushPreviewView.invalidate();
    }

    /**
     * SET handler of the brush dialog, copying every preview setting to drawView. Size has no
     * setter of its own here: it travels in the stamp bitmaps, which createListBrush builds at the
     * preview's brush size. The path is reset first so no half-finished stroke carries over.
     */
    public void onBrushSettingsConfirmed(DialogInterface dialog, int which) {

        drawView.path.reset();
        drawView.setListBrush(createListBrush(brushPreviewView.getSizeBrush(), brushPreviewView.getColorBrush()));
        drawView.setOpacityBrush(brushPreviewView.getOpacityBrush());
        drawView.setPercentSpacing(brushPreviewView.getPercentSpacing());
        drawView.setRangeSizeJitter(brushPreviewView.getRangeSizeJitter());
        drawView.setAngle(brushPreviewView.getAngle());
        drawView.setAngleJitter(brushPreviewView.getAngleJitter());
        drawView.setColorBrush(brushPreviewView.getColorBrush());

        dialog.dismiss();
    }

    /**
     * Builds the brush dialog around a preview BrushView that draws one horizontal line. Every
     * slider starts from drawView's current values, but slider changes affect only the preview.
     * Nothing reaches drawView unless SET runs onBrushSettingsConfirmed.
     */
    public final void showBrushDialog() {
        dialogBuilder = new AlertDialog.Builder(getContext());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.brush_dialog, null, false);
        dialogBuilder.setView(view);
        // Not cancelable, so only the CANCEL and SET buttons close the dialog.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setNegativeButton("CANCEL", (dialog, which) -> dialog.dismiss());
        dialogBuilder.setPositiveButton("SET", this::onBrushSettingsConfirmed);

        AlertDialog alertDialog = dialogBuilder.create();


        ImageButton btnSettingBrushPaint = (ImageButton) view.findViewById(R.id.btnSettingBrush);
        CalloutAdapter adapter;
        RecyclerView chooseBrush = (RecyclerView) view.findViewById(R.id.rePaint);
        TextView detailsSize = (TextView) view.findViewById(R.id.tvDetailsSize);
        ImageButton buttonDecreaseSize = (ImageButton) view.findViewById(R.id.decreaseSize);
        ImageButton buttonIncreaseSize = (ImageButton) view.findViewById(R.id.increaseSize);
        SeekBar valueSize = (SeekBar) view.findViewById(R.id.sbSize);
        ImageButton buttonDecreaseOpacity = (ImageButton) view.findViewById(R.id.decreaseOpacity);
        ImageButton buttonIncreaseOpacity = (ImageButton) view.findViewById(R.id.increaseOpacity);
        SeekBar valueOpacity = (SeekBar) view.findViewById(R.id.sbOpacity);
        TextView detailsOpacity = (TextView) view.findViewById(R.id.tvDetailsOpacity);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.imvPreviewBrush);
        LinearLayout llSetting = (LinearLayout) view.findViewById(R.id.llSetting);
        ImageButton buttonDecreaseSpacing = (ImageButton) view.findViewById(R.id.decreaseSpacing);
        ImageButton buttonIncreaseSpacing = (ImageButton) view.findViewById(R.id.increaseSpacing);
        SeekBar valueSpacing = (SeekBar) view.findViewById(R.id.sbSpacing);
        TextView detailsSpacing = (TextView) view.findViewById(R.id.tvDetailsSpacing);

        ImageButton buttonDecreaseSizeJitter = (ImageButton) view.findViewById(R.id.decreaseSizeJitter);
        ImageButton buttonIncreaseSizeJitter = (ImageButton) view.findViewById(R.id.increaseSizeJitter);
        SeekBar valueSizeJitter = (SeekBar) view.findViewById(R.id.sbSizeJitter);
        TextView detailsSizeJitter = (TextView) view.findViewById(R.id.tvDetailsSizeJitter);

        ImageButton buttonDecreaseAngle = (ImageButton) view.findViewById(R.id.decreaseAngle);
        ImageButton buttonIncreaseAngle = (ImageButton) view.findViewById(R.id.increaseAngle);
        SeekBar valueAngle = (SeekBar) view.findViewById(R.id.sbAngle);
        TextView detailsAngle = (TextView) view.findViewById(R.id.tvDetailsAngle);

        ImageButton buttonDecreaseAngleJitter = (ImageButton) view.findViewById(R.id.decreaseAngleJitter);
        ImageButton buttonIncreaseAngleJitter = (ImageButton) view.findViewById(R.id.increaseAngleJitter);
        SeekBar valueAngleJitter = (SeekBar) view.findViewById(R.id.sbAngleJitter);
        TextView detailsAngleJitter = (TextView) view.findViewById(R.id.tvDetailsAngleJitter);

        ImageButton btnColor = (ImageButton) view.findViewById(R.id.btnColor);
        TextView tvSet = (TextView) view.findViewById(R.id.tvSet);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        // A picked colour restamps the preview in that colour and recolours the button; drawView
        // gets the colour only on SET.
        btnColor.setOnClickListener(v -> showColorPicker(i -> {
            btnColor.setBackgroundColor(i);
            brushPreviewView.setColorBrush(i);
            brushPreviewView.clearDrawing();
            brushPreviewView.setColorBrush(i);
            brushPreviewView.setListBrush(createListBrush(brushPreviewView.getSizeBrush(), i));
            brushPreviewView.invalidate();
        }));

        // The preview canvas is 6 × brushPreviewSize wide and brushPreviewHeight tall, e.g. 1800 ×
        // 210 px at density 3.
        Bitmap mutableBitmap = Bitmap.createBitmap(brushPreviewSize * 6, brushPreviewHeight, Bitmap.Config.ARGB_8888);


        brushPreviewView = new BrushView(getContext(), mutableBitmap);
        brushPreviewView.setDrawFullPoint(true);
        brushPreviewView.setCanTouch(false);
        // The preview stroke runs along the vertical middle of the canvas from the left edge to
        // the right edge.
        Path horizontalLinePath = new Path();
        float startX = 0;
        float startY = mutableBitmap.getHeight() / 2;
        horizontalLinePath.moveTo(startX, startY);
        float endX = mutableBitmap.getWidth();
        float endY = mutableBitmap.getHeight() / 2;
        horizontalLinePath.lineTo(endX, endY);
        brushPreviewView.setPath(horizontalLinePath);

        btnColor.setBackgroundColor(drawView.getColorBrush());
        // After 200 ms the preview is cleared and restamped from drawView's size and colour. Until
        // then it shows drawView's own stamp list, which is assigned a few lines below.
        brushPreviewView.postDelayed(() -> {
            brushPreviewView.clearDrawing();
            brushPreviewView.setColorBrush(drawView.getColorBrush());
            brushPreviewView.setListBrush(createListBrush(drawView.getSizeBrush(), drawView.getColorBrush()));
            brushPreviewView.invalidate();

        }, 200);
        rl.addView(brushPreviewView);

        // The grid shows one thumbnail per brush folder and starts with position 0 highlighted.
        adapter = new CalloutAdapter(drawAssetPaths);
        adapter.listener = position -> onBrushSelected(adapter, position);
        adapter.setSelected(0);
        // Each ± button moves its slider by 2. The guards compare with 0 and 100, the ends of the
        // progress scale that valueToProgress produces.
        buttonDecreaseSize.setOnClickListener(v -> {
            int currentValue = valueSize.getProgress();
            if (currentValue == 0)
                return;
            valueSize.setProgress(currentValue - 2);

        });
        buttonIncreaseSize.setOnClickListener(v -> {
            int currentValue = valueSize.getProgress();
            if (currentValue == 100)
                return;
            valueSize.setProgress(currentValue + 2);

        });
        brushPreviewView.setListBrush(drawView.getListBrush());
        // Brush size maps 10..128 px onto 0..100, e.g. 69 px gives (69 - 10) * 100 / 118 = 50.
        valueSize.setProgress((int) valueToProgress(drawView.getSizeBrush(), 10, 128));
        detailsSize.setText(decimalFormat.format(drawView.getSizeBrush()) + " px");

        buttonDecreaseOpacity.setOnClickListener(v -> {
            int currentValue = valueOpacity.getProgress();
            if (currentValue == 0)
                return;
            valueOpacity.setProgress(currentValue - 2);

        });
        buttonIncreaseOpacity.setOnClickListener(v -> {
            int currentValue = valueOpacity.getProgress();
            if (currentValue == 100)
                return;
            valueOpacity.setProgress(currentValue + 2);

        });

        brushPreviewView.setOpacityBrush(drawView.getOpacityBrush());
        // Alpha maps 0..255 onto a percentage, e.g. 128 gives 50.19, truncated to 50, which is
        // also the label.
        int opacityPercentage = (int) valueToProgress(drawView.getOpacityBrush(), 0, 255);
        valueOpacity.setProgress(opacityPercentage);
        detailsOpacity.setText(decimalFormat.format(opacityPercentage) + " %");

        buttonDecreaseSpacing.setOnClickListener(v -> {
            int currentValue = valueSpacing.getProgress();
            if (currentValue == 0)
                return;
            valueSpacing.setProgress(currentValue - 2);

        });
        buttonIncreaseSpacing.setOnClickListener(v -> {
            int currentValue = valueSpacing.getProgress();
            if (currentValue == 100)
                return;
            valueSpacing.setProgress(currentValue + 2);

        });

        // The spacing is sent through a round trip, so the preview gets the value that the slider
        // position stands for. E.g. 100 gives progress 47.36, truncated to 47, which converts back
        // to 47 * 190 / 100 + 10 = 99.3, while the label still shows drawView's 100.
        int spacingPercentage = (int) valueToProgress(drawView.getPercentSpacing(), 10, 200);
        float spacing = progressToValue(spacingPercentage, 10, 200);

        valueSpacing.setProgress(spacingPercentage);
        brushPreviewView.setPercentSpacing(spacing);
        detailsSpacing.setText(decimalFormat.format(drawView.getPercentSpacing()) + " %");


        buttonDecreaseSizeJitter.setOnClickListener(v -> {
            int currentValue = valueSizeJitter.getProgress();
            if (currentValue == 0)
                return;
            valueSizeJitter.setProgress(currentValue - 2);

        });
        buttonIncreaseSizeJitter.setOnClickListener(v -> {
            int currentValue = valueSizeJitter.getProgress();
            if (currentValue == 100)
                return;
            valueSizeJitter.setProgress(currentValue + 2);

        });
        brushPreviewView.setRangeSizeJitter(drawView.getRangeSizeJitter());
        // the jitter range is inverted: 1.0 maps to 0 %, 0.3 maps to 100 %
        int sizeJitter = (int) valueToProgress(drawView.getRangeSizeJitter(), 1, 0.3f);
        // E.g. a range of 0.65 gives (0.65 - 1) * 100 / (0.3 - 1) = 50.
        valueSizeJitter.setProgress(sizeJitter);
        detailsSizeJitter.setText(decimalFormat.format(sizeJitter) + " %");


        buttonDecreaseAngle.setOnClickListener(v -> {
            int currentValue = valueAngle.getProgress();
            if (currentValue == 0)
                return;
            valueAngle.setProgress(currentValue - 2);

        });
        buttonIncreaseAngle.setOnClickListener(v -> {
            int currentValue = valueAngle.getProgress();
            if (currentValue == 100)
                return;
            valueAngle.setProgress(currentValue + 2);

        });
        brushPreviewView.setAngle(drawView.getAngle());

        // Angle maps 0..360° onto 0..100, e.g. 90° gives 25.
        int angle = (int) valueToProgress(drawView.getAngle(), 0, 360);
        valueAngle.setProgress(angle);
        detailsAngle.setText(decimalFormat.format(drawView.getAngle()) + "°");


        buttonDecreaseAngleJitter.setOnClickListener(v -> {
            int currentValue = valueAngleJitter.getProgress();
            if (currentValue == 0)
                return;
            valueAngleJitter.setProgress(currentValue - 2);

        });
        buttonIncreaseAngleJitter.setOnClickListener(v -> {
            int currentValue = valueAngleJitter.getProgress();
            if (currentValue == 100)
                return;
            valueAngleJitter.setProgress(currentValue + 2);

        });
        brushPreviewView.setAngleJitter(drawView.getAngleJitter());
        // Angle jitter maps 0..180°, e.g. 45° gives 25.
        int angleJitter = (int) valueToProgress(drawView.getAngleJitter(), 0, 180);
        valueAngleJitter.setProgress(angleJitter);
        detailsAngleJitter.setText(decimalFormat.format(drawView.getAngleJitter()) + "°");


        // Progress 50 gives 50 * 190 / 100 + 10 = 105 %; the cast to int drops any fraction before
        // the preview receives it.
        valueSpacing.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int spacing = (int) progressToValue(progress, 10, 200);
                brushPreviewView.clearDrawing();
                brushPreviewView.setPercentSpacing(spacing);
                detailsSpacing.setText(spacing + " %");
            }
        });

        // The label shows the slider percentage, not the range, e.g. progress 50 shows "50 %"
        // while the preview gets 1 + 50 * (0.3 - 1) / 100 = 0.65.
        valueSizeJitter.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {

                detailsSizeJitter.setText(progress + " %");
                brushPreviewView.clearDrawing();
                float sizeJitter = progressToValue(progress, 1, 0.3f);
                brushPreviewView.setRangeSizeJitter(sizeJitter);

            }
        });

        // Progress 33 gives 118.8°, which the cast truncates to 118°.
        valueAngle.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int angle = (int) progressToValue(progress, 0, 360);
                brushPreviewView.clearDrawing();
                brushPreviewView.setAngle(angle);
                detailsAngle.setText(angle + "°");
            }
        });
        valueAngleJitter.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {

                int newProgress = (int) progressToValue(progress, 0, 180);
                brushPreviewView.clearDrawing();
                brushPreviewView.setAngleJitter(newProgress);

                detailsAngleJitter.setText(newProgress + "°");
            }
        });
        // Resizing rebuilds every stamp, e.g. progress 50 gives 50 * 118 / 100 + 10 = 69 px stamps
        // in the preview's current colour.
        valueSize.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {

                int size = (int) progressToValue(progress, 10, 128);
                brushPreviewView.clearDrawing();
                detailsSize.setText(size + "px");
                brushPreviewView.setListBrush(createListBrush(size, brushPreviewView.getColorBrush()));

                brushPreviewView.clearDrawing();
                brushPreviewView.invalidate();

            }
        });


        // The label keeps the percentage, while the preview gets an alpha value, e.g. progress 50
        // gives 127.
        valueOpacity.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {

                int newProgress = (int) progressToValue(progress, 0, 255);
                brushPreviewView.clearDrawing();
                brushPreviewView.setOpacityBrush(newProgress);
                detailsOpacity.setText(progress + " %");
            }
        });

        // Toggles the advanced settings panel and swaps the button icon to match.
        btnSettingBrushPaint.setOnClickListener(v -> {
            int imageResource;
            if (llSetting.getVisibility() == View.VISIBLE) {
                llSetting.setVisibility(View.INVISIBLE);
                imageResource = R.drawable.ic_setting_brush;
            } else {
                llSetting.setVisibility(View.VISIBLE);
                imageResource = R.drawable.ic_back_setting;
            }
            btnSettingBrushPaint.setImageResource(imageResource);


        });

        // With HORIZONTAL orientation the span count is the number of rows, so the grid has three
        // rows and scrolls sideways.
        int numberOfColumns = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numberOfColumns, GridLayoutManager.HORIZONTAL, false);
        chooseBrush.setLayoutManager(layoutManager);
        chooseBrush.setAdapter(adapter);

        alertDialog.show();
    }


    /**
     * Maps a 0..100 progress linearly onto minValue..maxValue, e.g. (50, 10, 128) gives 69. A
     * minValue above maxValue gives a falling scale, as used for the size jitter.
     */
    public float progressToValue(int progress, float minValue, float maxValue) {
        float range = maxValue - minValue;
        return (progress * range / 100) + minValue;
    }

    /**
     * The picker always starts at white rather than at the current colour. Live selection changes
     * are ignored, and only OK passes the colour to the listener.
     */
    public final void showColorPicker(ColorPickListener listener) {
        ColorPickerDialogBuilder.with(getContext())
                .setTitle("Color Picker")
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(selectedColor -> {

                })
                .setPositiveButton("OK", (dialog, selectedColor, allColors) -> listener.onColorPicked(selectedColor))
                .setNegativeButton("Cancel", (dialog, which) -> {
                }).build().show();
    }

    /**
     * Copies drawView's text state into the text fragment's widgets, if a fragment with that tag
     * exists. The two slider positions are then computed from the values read back from inputText.
     */
    public void updateTextFragment() {
        TextDrawFragment textDrawFragment = (TextDrawFragment) getActivity().getSupportFragmentManager().findFragmentByTag("textDrawFragment");

        if (textDrawFragment != null) {
            String text = drawView.getTextDraw();
            float textSize = drawView.getSizeText();
            int textColor = drawView.getColorBgText();
            int textColorStroke = drawView.getColorStrokeText();
            float textLength = drawView.getStrokeWidth();
            Typeface typeface = drawView.getFont();
            // Update the values in TextDrawFragment
            textDrawFragment.inputText.setText(text);
            // Setting the size in raw pixels means getTextSize below returns the same pixel value
            // that drawView stores.
            textDrawFragment.inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textDrawFragment.inputText.setTextColor(textColor);
            textDrawFragment.inputText.setStrokeColor(textColorStroke);
            textDrawFragment.inputText.setTypeface(typeface);
            textDrawFragment.inputText.setStrokeWidth(textLength);
            textDrawFragment.backgroundImage.setBackgroundColor(textColor);
            textDrawFragment.strokeImage.setBackgroundColor(textColorStroke);
            // Stroke width maps 1..10 px onto 0..100, e.g. 5.5 px gives 100 * 4.5 / 9 = 50.
            int progress = (int) ((100 * (textDrawFragment.inputText.getStrokeWidth() - 1.0f)) / 9);
            textDrawFragment.strokeSeekBar.setProgress(progress);
            textDrawFragment.strokeLabel.setText(new StringBuilder(" Stroke: ").append((int) textDrawFragment.inputText.getStrokeWidth()).append(" px").toString());
            // Font size maps 1..128 px onto 0..100, e.g. 64.5 px gives 63.5 * 100 / 127 = 50.
            int progressSize = (int) (((textDrawFragment.inputText.getTextSize() - 1.0f) * 100) / 127);
            textDrawFragment.sizeSeekBar.setProgress(progressSize);
            textDrawFragment.sizeLabel.setText(new StringBuilder("Font Size: ").append((int) textDrawFragment.inputText.getTextSize()).append(" px").toString());

        }
    }

    /**
     * Builds the shape dialog. Opacity, colour and the fill/stroke choice are written to drawView
     * as soon as they change, while the shape bitmap and its index are handed over only by SET.
     */
    public final void showShapeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogShape = inflater.inflate(R.layout.dialog_shape, null);
        builder.setView(dialogShape);
        builder.setCancelable(false);

        RadioButton radioFill = (RadioButton) dialogShape.findViewById(R.id.radioFill);
        RadioButton radioStroke = (RadioButton) dialogShape.findViewById(R.id.radioStroke);
        // The radio buttons start from drawView's stored stroke flag.
        if (drawView.getIsStroke()) {
            radioStroke.setChecked(true);
            radioFill.setChecked(false);
        } else {
            radioStroke.setChecked(false);
            radioFill.setChecked(true);

        }
        TextView tvFill = (TextView) dialogShape.findViewById(R.id.tvFill);
        TextView tvStroke = (TextView) dialogShape.findViewById(R.id.tvStroke);
        TextView tvSet = (TextView) dialogShape.findViewById(R.id.tvSet);
        TextView tvCancel = (TextView) dialogShape.findViewById(R.id.tvCancel);

        ImageView imv = (ImageView) dialogShape.findViewById(R.id.imvPreview);
        SeekBar sbOpacity = (SeekBar) dialogShape.findViewById(R.id.sbOpacity);
        TextView tvDetailsOpacity = (TextView) dialogShape.findViewById(R.id.tvDetailsOpacity);
        ImageButton increaseOpacity = (ImageButton) dialogShape.findViewById(R.id.increaseOpacity);
        ImageButton decreaseOpacity = (ImageButton) dialogShape.findViewById(R.id.decreaseOpacity);
        ImageButton btnColor = (ImageButton) dialogShape.findViewById(R.id.btnColor);
        btnColor.setBackgroundColor(drawView.getColorShape());
        RecyclerView chooseShape = (RecyclerView) dialogShape.findViewById(R.id.rePaint);
        CalloutAdapter adapter;
        // Thumbnails use full asset paths under "shape/stroke", whatever fill mode is selected.
        List<String> listShape = new ArrayList<>();
        for (String item : shapeAssetNames) {
            String a = "shape/stroke/" + item;
            listShape.add(a);
        }
        adapter = new CalloutAdapter(listShape);
        adapter.listener = position -> selectShape(adapter, radioStroke, imv, position);
        // The first preview uses drawView's stored shape index, the current radio choice and
        // drawView's shape colour.
        shapeBitmap = loadShapeBitmap(shapeAssetNames.get(drawView.getIndexShape()), radioStroke.isChecked(), drawView.getColorShape());

        imv.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
        adapter.setSelected(drawView.getIndexShape());

        int numberOfColumns = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numberOfColumns, GridLayoutManager.HORIZONTAL, false);
        chooseShape.setLayoutManager(layoutManager);
        chooseShape.setAdapter(adapter);

        //start event

        sbOpacity.setProgress((int) valueToProgress(drawView.getOpacityShape(), 0, 255));
        // E.g. an opacity of 255 shows "100 %" and 128 shows "50 %".
        tvDetailsOpacity.setText((int) valueToProgress(drawView.getOpacityShape(), 0, 255) + " %");
        // Each move writes the new alpha straight into drawView, so CANCEL does not undo it. E.g.
        // progress 50 sets alpha 127.
        sbOpacity.setOnSeekBarChangeListener(new SeekBarProgressListener() {

            @Override
            public void onValueChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int opacity = (int) progressToValue(progress, 0, 255);
                drawView.setOpacityShape(opacity);
                tvDetailsOpacity.setText(progress + " %");
                imv.setImageBitmap(applyOpacity(shapeBitmap, opacity));
            }
        });

        // Retinting the current preview works because tintBitmap keeps only the alpha of its
        // input, so the new colour fully replaces the old one.
        btnColor.setOnClickListener(v -> {
            showColorPicker(i -> {

                btnColor.setBackgroundColor(i);
                drawView.setColorShape(i);
                radioStroke.isChecked();
                Bitmap bitmap = tintBitmap(shapeBitmap, i);
                shapeBitmap = bitmap;
                imv.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
            });
        });
        // Steps of 2, stopping at the 0 and 100 ends of the scale.
        increaseOpacity.setOnClickListener(v -> {
            int currentValue = sbOpacity.getProgress();
            if (currentValue == 100)
                return;
            sbOpacity.setProgress(currentValue + 2);
        });
        decreaseOpacity.setOnClickListener(v -> {
            int currentValue = sbOpacity.getProgress();
            if (currentValue == 0)
                return;
            sbOpacity.setProgress(currentValue - 2);
        });


        // The labels and the radios all reload the shape at shapeIndex from the matching folder
        // and write the stroke flag to drawView straight away.
        tvFill.setOnClickListener(v -> {
            radioFill.setChecked(true);
            radioStroke.setChecked(false);
            shapeBitmap = loadShapeBitmap(shapeAssetNames.get(shapeIndex), radioStroke.isChecked(), drawView.getColorShape());
            imv.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
            drawView.setIsStrokeShape(radioStroke.isChecked());
        });
        tvStroke.setOnClickListener(v -> {
            radioStroke.setChecked(true);
            radioFill.setChecked(false);
            shapeBitmap = loadShapeBitmap(shapeAssetNames.get(shapeIndex), radioStroke.isChecked(), drawView.getColorShape());
            imv.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
            drawView.setIsStrokeShape(radioStroke.isChecked());

        });
        radioFill.setOnClickListener(v -> {
            radioStroke.setChecked(false);
            shapeBitmap = loadShapeBitmap(shapeAssetNames.get(shapeIndex), radioStroke.isChecked(), drawView.getColorShape());
            imv.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
            drawView.setIsStrokeShape(radioStroke.isChecked());

        });
        radioStroke.setOnClickListener(v -> {
            radioFill.setChecked(false);

            shapeBitmap = loadShapeBitmap(shapeAssetNames.get(shapeIndex), radioStroke.isChecked(), drawView.getColorShape());
            imv.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
            drawView.setIsStrokeShape(radioStroke.isChecked());
        });


        // SET hands the previewed bitmap and its index to drawView; CANCEL only closes the dialog.
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
            dialog.dismiss();
        })
                .setPositiveButton("SET", (dialog, which) -> {
                    drawView.setShapeBitmap(shapeBitmap);
                    drawView.setIndexShape(shapeIndex);
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * isStroke chooses between the "shape/stroke" and "shape/fill" folders, and the decoded image
     * is then tinted with color.
     */
    public final Bitmap loadShapeBitmap(String imageName, boolean isStroke, int color) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream;
            if (isStroke) {
                inputStream = getContext().getAssets().open("shape/stroke/" + imageName);
            } else {
                inputStream = getContext().getAssets().open("shape/fill/" + imageName);
            }
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tintBitmap(bitmap, color);
    }

    /**
     * Shape-grid counterpart of onBrushSelected. shapeIndex is assigned only after the load
     * succeeds, so an exception caught below leaves the previous index and preview in place,
     * though the grid highlight has already moved.
     */
    public void selectShape(CalloutAdapter adapter, RadioButton radio, ImageView imageView, int i) {
        try {
            int previous = adapter.previousPosition = adapter.selectedPosition;
            adapter.selectedPosition = i;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            shapeBitmap = loadShapeBitmap(shapeAssetNames.get(i), radio.isChecked(), drawView.getColorShape());
            imageView.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
            shapeIndex = i;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the source into a new bitmap of the same size and config with the paint alpha set to
     * opacity, which is read on a 0..255 scale and truncated, e.g. 127.5 becomes 127, about half
     * transparent.
     */
    public final Bitmap applyOpacity(Bitmap sourceBitmap, float opacity) {
        Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());

        Canvas canvas = new Canvas(newBitmap);


        Paint paint = new Paint();

        paint.setAlpha((int) opacity);


        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        return newBitmap;
    }

    /**
     * Fills a new bitmap with tintColor, then draws the source with DST_IN, which keeps the fill
     * only where the source has alpha. The result is the tint in the source's shape, e.g. a source
     * pixel with alpha 128 becomes tintColor at about half its alpha. The source's own colours are
     * dropped.
     */
    public final Bitmap tintBitmap(Bitmap bitmap, int tintColor) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);

        Rect dstRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(tintColor);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawRect(dstRect, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return outputBitmap;
    }

    /**
     * Reuses the fragment already registered under "textDrawFragment" or makes a new one. It
     * stores it on EditActivity and adds it under that tag, then after 200 ms fills it from
     * drawView's text settings.
     */
    public final void showTextFragment() {
        TextDrawFragment textDrawFragment = (TextDrawFragment) ((EditActivity) getActivity()).getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        if (textDrawFragment == null) {
            textDrawFragment = new TextDrawFragment();
        }
        ((EditActivity) getActivity()).textDrawFragment = textDrawFragment;
        ((EditActivity) getActivity()).addFragment(textDrawFragment, "textDrawFragment");

        new Handler().postDelayed(this::updateTextFragment, 200);
    }

    /**
     * Replaces brushBitmaps with every file in the brushIndex-th "draw" folder. On an IOException
     * the list keeps whatever was loaded before the failure, possibly nothing. drawFolderNames
     * must already be filled, which setupViews does before its first call.
     */
    public final void loadBrushBitmaps(int brushIndex) {
        brushBitmaps.clear();
        try {
            String[] files = getContext().getAssets().list("draw/" + drawFolderNames[brushIndex]);
            for (int i = 0; i < files.length; i++) {
                InputStream inputStream = getContext().getAssets().open("draw/" + drawFolderNames[brushIndex] + "/" + files[i]);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                brushBitmaps.add(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each raw brush image into a size × size stamp in the given colour. Each stamp is a
     * solid colour square masked with DST_IN by the scaled brush, so the brush's alpha becomes the
     * stamp's shape. The shared paint's xfermode is reset before each square is drawn. An empty
     * brushBitmaps gives an empty list. Bitmap.createBitmap rejects a size of 0; the size slider
     * starts at 10.
     */
    public final List<Bitmap> createListBrush(int size, int color) {
        List<Bitmap> listBrushMake = new ArrayList<>();
        Rect rect = new Rect(0, 0, size, size);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        for (Bitmap bitmap : brushBitmaps) {
            Bitmap backgroundBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas resultBitmap = new Canvas(backgroundBitmap);
            Bitmap originalBitmap = bitmap;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, size, size, false);
            resultBitmap.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            paint.setXfermode(null);
            resultBitmap.drawRect(rect, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            resultBitmap.drawBitmap(scaledBitmap, 0, 0, paint);

            listBrushMake.add(backgroundBitmap);

        }
        return listBrushMake;
    }

    /**
     * Linear inverse of progressToValue that does no clamping, e.g. (64, 0, 128) gives 50. from
     * equal to to would divide by zero and give an infinite or NaN float.
     */
    public float valueToProgress(float value, float from, float to) {

        return ((value - from) * 100) / (to - from);

    }

    /**
     * Returns to the brush tool by clearing the eraser, text and shape flags on drawView and
     * highlighting the draw button.
     */
    public void showDrawMode() {
        currentMode = 22;
        drawView.setErasering(false);
        drawView.setTexting(false);
        drawView.setIsShape(false);
        resetToolIcons();
        imvDraw.setImageResource(R.drawable.ic_draw_active);
        tvDraw.setTextColor(getResources().getColor(R.color.editor_selected_item));
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                removeFragmentAndReset();
                break;

            default:
                break;
        }
    }

    @Override
    public void loadData() {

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
     * While the text editor fragment is visible, back cancels that fragment instead of showing
     * this editor's discard dialog.
     */
    @Override
    public void showDiscardDialog() {

        TextDrawFragment textDrawFragment = (TextDrawFragment) getActivity().getSupportFragmentManager().findFragmentByTag("textDrawFragment");

        if (textDrawFragment != null && textDrawFragment.isVisible()) {

            textDrawFragment.onCancelClick();
        } else {
            super.showDiscardDialog();
        }
    }

    /**
     * Callback for showColorPicker, called with the colour accepted by OK as an ARGB int.
     */
    public interface ColorPickListener {
        void onColorPicked(int i);
    }


}
