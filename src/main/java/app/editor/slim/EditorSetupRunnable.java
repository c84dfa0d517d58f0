/*
 * Builds the colour editor in two stages. On the calling thread it paints the first hair or skin
 * colour into resultCanvas, takes the engine's filtered bitmap as savedBitmap and wraps it in
 * toolCanvas. It then posts a block to uiHandler that finds the views, builds the colour swatch,
 * picks the hair or skin controls and defaults, creates the brush paints and the two-layer
 * preview, and registers the listeners. The colour, preset and mode classes in this package read
 * fields set here, such as toolCanvas, the paints, the two buttons and previewDrawables[1].
 */
package app.editor.slim;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorFitAdapter;
import app.color.adapter.HairColorAdapter;
import app.color.adapter.SkinColorAdapter;
import app.overlay.model.NamedString;
import app.util.helpers.ColorPalette;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

import java.util.ArrayList;

import sweet.candy.emoji.background.photo.editor.R;

public class EditorSetupRunnable implements Runnable {

    private final VelneViaEditor editor;

    public EditorSetupRunnable(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        // The try covers only this thread's work and the post call. The posted block runs later on
        // the handler's thread, so exceptions thrown inside it are not caught here.
        try {
            // Hair mode tints the result with the first hair colour and runs it through the
            // brightness filter at 0.3; skin mode uses the first skin colour unfiltered.
            if(editor.activity.hairColorMode) {
                editor.resultCanvas.drawColor(ColorPalette.hairColors[0]);
                Bitmap colorBitMap = editor.editEngine.getBitmapWithFilterApplied();
                GPUImage filterImage = new GPUImage(editor.activity);
                filterImage.setImage(colorBitMap);
                GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter(0.3f);
                // hand the filter over to the renderer before getBitmapWithFilterApplied()
                // produces the bitmap
                filterImage.setFilter(filter);
                colorBitMap = filterImage.getBitmapWithFilterApplied();
                // In hair mode savedBitmap is the brightened copy, not the bitmap the engine
                // returned.
                editor.savedBitmap = colorBitMap;
            }
            else {
                editor.resultCanvas.drawColor(ColorPalette.skinColors[0]);
                editor.savedBitmap = editor.editEngine.getBitmapWithFilterApplied();
            }

            // Later colour runnables draw into savedBitmap through this canvas. Canvas(Bitmap)
            // requires that bitmap to be mutable.
            editor.toolCanvas = new Canvas(editor.savedBitmap);
            // View lookups and listener wiring happen in this posted block, on the handler's
            // thread.
            editor.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // UI
                    editor.activity.loadingView.setVisibility(View.GONE);
                    editor.activity.inputLocked = false;

                    // clickLayout and overlayFrame hold the views found by these ids; both get the
                    // editor as click listener near the end.
                    editor.controlsLayout = editor.activity.findViewById(R.id.page);
                    editor.toolbarLayout = editor.activity.findViewById(R.id.mBottomUtils);
                    editor.clickLayout = editor.activity.findViewById(R.id.mCancelButton);
                    editor.overlayFrame = editor.activity.findViewById(R.id.mDoneButton);

                    // The draw/erase panel is shown and the two SWTI views are hidden.
                    // ShowSkinColorListener later swaps this panel for colorPanel.
                    editor.toolPanel = editor.activity.findViewById(R.id.ll_editor_skin_draw_erase);
                    editor.toolPanel.setVisibility(View.VISIBLE);
                    editor.activity.findViewById(R.id.SWTI_1).setVisibility(View.GONE);
                    editor.activity.findViewById(R.id.SWTI_2).setVisibility(View.GONE);

                    editor.colorPanel = editor.activity.findViewById(R.id.ctl_editor_skin_color);
                    // Inflates one swatch item with its second frame hidden. It is placed right of
                    // the skin drawer with a start margin taken from resources, and is attached to
                    // a layout only in skin mode.
                    editor.overlayView = View.inflate(editor.activity, R.layout.item_skincolor, null);
                    editor.overlayView.findViewById(R.id.fml_item_skin_color_2).setVisibility(View.GONE);
                    RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    overlayParams.addRule(RelativeLayout.RIGHT_OF, R.id.ll_editor_skin_drawer);
                    overlayParams.setMargins((int)editor.activity.getResources().getDimension(R.dimen.editor_skin_choose_color_margin), 0, 0, 0);
                    editor.overlayView.setLayoutParams(overlayParams);

                    ImageView overlayImage = editor.overlayView.findViewById(R.id.colorPlace);
                    // The drawable's bitmap is copied to a mutable ARGB_8888 bitmap because a
                    // Canvas can only draw into a mutable one. The copy replaces the image, so
                    // anything drawn on drawCanvas appears in the swatch.
                    Bitmap overlayBitmap = ((BitmapDrawable)overlayImage.getDrawable()).getBitmap();
                    overlayBitmap = overlayBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    editor.drawCanvas = new Canvas(overlayBitmap);
                    overlayImage.setImageBitmap(overlayBitmap);
                    // SRC_IN keeps the swatch shape's alpha and replaces its colour, tinting it
                    // with the first skin colour.
                    editor.drawCanvas.drawColor(ColorPalette.skinColors[0], PorterDuff.Mode.SRC_IN);
                    editor.overlayView.setId(R.id.selectedColor);
                    editor.overlayView.setOnClickListener(new ShowSkinColorListener(editor));

                    if(editor.activity.hairColorMode) {

                        // Hair mode: hair swatches report to toolListener and the top utilities
                        // are shown. The transparency bar starts at 75, with brushMode 0xBF, since
                        // round(75 × 2.55) = 191.
                        editor.recyclerView = (RecyclerView)editor.activity.findViewById(R.id.rcv_editor_hair_color);
                        HairColorAdapter hairAdapter = new HairColorAdapter(editor.activity);
                        editor.toolPicker = hairAdapter;
                        editor.toolPicker.listener = editor.toolListener;

                        editor.recyclerView.setAdapter(hairAdapter);
                        editor.activity.topUtils.setVisibility(View.VISIBLE);
                        editor.strengthSeekBar = editor.activity.findViewById(R.id.sps_slim_hair_color_transparent);
                        editor.brushMode = 0xBF;
                        editor.strengthSeekBar.minValue = 0.0;
                        editor.strengthSeekBar.maxValue = 100.0;
                        editor.strengthSeekBar.setProgress(75.0);
                        editor.cancelButton = editor.activity.findViewById(R.id.btn_editor_hair_draw);
                        editor.doneButton = editor.activity.findViewById(R.id.btn_editor_hair_erase);
                    }
                    else {
                        editor.recyclerView = (RecyclerView)editor.activity.findViewById(R.id.rcv_editor_skin_color);
                        // Skin mode list: position 0 is the pickColor entry and the resource
                        // colours follow. Colour i of slim_body_colors therefore sits at position
                        // i + 1, and onColorSelected receives the list and the tapped position.
                        ArrayList<NamedString> strenghts = new ArrayList<>();
                        strenghts.add(new NamedString("pickColor", false));
                        String[] defaultColors = editor.activity.getResources().getStringArray(R.array.slim_body_colors);

                        for (int index = 0; index < defaultColors.length; index++) {
                            strenghts.add(new NamedString(defaultColors[index], false));
                        }

                        editor.toolAdapter = new ColorFitAdapter(strenghts);
                        editor.toolAdapter.listener = position -> editor.onColorSelected(strenghts, position);
                        RecyclerView.LayoutManager toolLayoutManager = new LinearLayoutManager(editor.activity, RecyclerView.HORIZONTAL, false);
                        editor.recyclerView.setLayoutManager(toolLayoutManager);
                        editor.recyclerView.setAdapter(editor.toolAdapter);
                        // The SkinColorAdapter is created and given colorListener, but it is not
                        // attached to a RecyclerView here.
                        editor.colorPicker = new SkinColorAdapter(editor.activity);
                        editor.colorPicker.listener = editor.colorListener;
                        editor.activity.topUtils.setVisibility(View.GONE);
                        // Skin strength starts at 100, matching brushMode 0xFF (100 × 2.55 = 255),
                        // so the colour layer is fully opaque. The swatch is then added to the
                        // skin draw layout.
                        editor.strengthSeekBar = editor.activity.findViewById(R.id.SWTI_seekbar);
                        editor.brushMode = 0xFF;
                        editor.strengthSeekBar.minValue = 0.0;
                        editor.strengthSeekBar.maxValue = 100.0;
                        editor.strengthSeekBar.setProgress(100.0);
                        ((RelativeLayout)editor.activity.findViewById(R.id.rlt_slim_skin_color_draw)).addView(editor.overlayView);
                        editor.cancelButton = editor.activity.findViewById(R.id.btn_editor_skin_draw);
                        editor.doneButton = editor.activity.findViewById(R.id.btn_editor_skin_erase);
                    }

                    // In both modes, cancelButton selects drawing and doneButton selects erasing.
                    editor.cancelButton.setOnClickListener(new SelectDrawModeListener(editor));
                    editor.doneButton.setOnClickListener(new SelectEraseModeListener(editor));
                    // Runs for both modes and replaces any layout manager set above. The list
                    // always scrolls horizontally, with overscroll effects turned off.
                    editor.recyclerView.setLayoutManager(new LinearLayoutManager(editor.activity, RecyclerView.HORIZONTAL, false));
                    editor.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    // The draw brush paints with savedBitmap as a repeating shader, so a stroke
                    // lays down savedBitmap's pixels rather than a flat colour. Round joins and
                    // caps keep stroke ends and corners smooth.
                    editor.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    editor.highlightPaint.setShader(new BitmapShader(editor.savedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    editor.highlightPaint.setStyle(Paint.Style.STROKE);
                    editor.highlightPaint.setStrokeJoin(Paint.Join.ROUND);
                    editor.highlightPaint.setStrokeCap(Paint.Cap.ROUND);
                    // The erase brush uses CLEAR, which turns the pixels under the stroke fully
                    // transparent.
                    editor.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    editor.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    editor.clearPaint.setStyle(Paint.Style.STROKE);
                    editor.clearPaint.setStrokeJoin(Paint.Join.ROUND);
                    editor.clearPaint.setStrokeCap(Paint.Cap.ROUND);
                    // DST_IN keeps destination pixels only as far as the colour-filtered source is
                    // opaque.
                    editor.erasePaint = new Paint();
                    editor.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    editor.erasePaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
                            0,
                            0,
                            0,
                            0,
                            255,
                            0,
                            0,
                            0,
                            0,
                            255,
                            0,
                            0,
                            0,
                            0,
                            255,
                            1,
                            0,
                            0,
                            0,
                            0
                    })));
                    // maskPaint gets its own colour matrix and keeps the default transfer mode.
                    editor.maskPaint = new Paint();
                    editor.maskPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
                            0,
                            0,
                            0,
                            1,
                            0,
                            0,
                            0,
                            0,
                            1,
                            0,
                            0,
                            0,
                            0,
                            1,
                            0,
                            0,
                            0,
                            0,
                            0,
                            255
                    })));
                    // The brush starts in draw mode, matching what SelectDrawModeListener sets.
                    editor.strokePaint = editor.highlightPaint;
                    // originalBitmap is a blank, transparent layer the size of baseBitmap, and
                    // drawBuffer paints into it. brushSize takes the larger side; for example,
                    // 1080 × 1920 gives 1920.
                    editor.originalBitmap = Bitmap.createBitmap(editor.baseBitmap.getWidth(), editor.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    editor.brushSize = Math.max(editor.baseBitmap.getWidth(), editor.baseBitmap.getHeight());
                    editor.drawBuffer = new Canvas(editor.originalBitmap);
                    // LayerDrawable draws its layers in array order, so baseBitmap sits at the
                    // bottom with the painted layer above it. Index 1 is the layer whose alpha the
                    // seek bar and the before-view touch change.
                    editor.previewDrawables[0] = new BitmapDrawable(editor.activity.getResources(), editor.baseBitmap);
                    editor.previewDrawables[1] = new BitmapDrawable(editor.activity.getResources(), editor.originalBitmap);
                    LayerDrawable previewLayer = new LayerDrawable(editor.previewDrawables);
                    editor.scaleImage.setImageDrawable(previewLayer);
                    // The editor itself handles image touches and the undo, redo, close,
                    // clickLayout and overlayFrame clicks.
                    editor.scaleImage.setOnTouchInterface(editor);
                    editor.activity.undoButton.setOnClickListener(editor);
                    editor.activity.redoButton.setOnClickListener(editor);
                    editor.activity.findViewById(R.id.fml_editor_skin_color_close).setOnClickListener(editor);
                    editor.clickLayout.setOnClickListener(editor);
                    editor.overlayFrame.setOnClickListener(editor);
                    editor.seekbarContainer = editor.activity.findViewById(R.id.seekbarWithTwoIcon);
                    editor.recyclerView.setVerticalFadingEdgeEnabled(true);
                    editor.strengthSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener(editor));
                    editor.activity.beforeView.setOnTouchListener(new AlphaTouchListener(editor));
                    // The seek listener was attached after setProgress, so the starting alpha is
                    // applied directly: 0xBF for hair, 0xFF for skin.
                    editor.previewDrawables[1].setAlpha(editor.brushMode);
                    editor.seekbarContainer.setVisibility(View.VISIBLE);
                    editor.activity.inputLocked = false;
                    editor.activity.loadingView.setVisibility(View.GONE);
                    ((TextView) editor.activity.findViewById(R.id.nameOfTool)).setText(editor.activity.getResources().getString(R.string.skin_color));
                    editor.activity.refreshToolState();
                }
            });

        } catch (Exception ex) {
            // If the work before the post fails, the trace is printed and the UI block is never
            // posted, so none of the view setup runs.
            ex.printStackTrace();
        }
    }

}
