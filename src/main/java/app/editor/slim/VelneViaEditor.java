/*
 * Runs a paint-and-recolor tool over a photo. Finger strokes paint into drawBuffer, and a chosen
 * color tints the painted pixels of drawCanvas at once. A worker thread then blends the photo with
 * that solid color through a GPUImage two-input filter. After each stroke, originalBitmap drawn
 * through maskPaint is saved as a numbered JPEG in app-private storage. Undo and redo reload those
 * files asynchronously, and the results return through onBitmapReady. Done draws originalBitmap
 * onto the base bitmap, and reset deletes the step files, recycles the working bitmaps and hands
 * the activity's controls back.
 */
package app.editor.slim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.beauty.activity.VelneViaActivity;
import com.drarerix.candy.selfie.beauty.controls.ScaleImage;
import com.drarerix.candy.selfie.beauty.controls.StartPointSeekBar;

import d.v.AppUtil;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.adapter.ColorFitAdapter;
import app.color.adapter.HairColorAdapter;
import app.color.adapter.SkinColorAdapter;
import app.imageutil.ImageCallback;
import app.overlay.model.NamedString;
import app.util.helpers.ColorPalette;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import java.io.OutputStream;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class VelneViaEditor implements ScaleImage.OnScaleListener, View.OnClickListener, ImageCallback, VelneViaActivity.ToolController {
    public VelneViaActivity activity;
    public GPUImage editEngine;
    public FrameLayout clickLayout;
    public ConstraintLayout colorPanel;
    /**
     * Handles a pick from the skin color list; color is an index into ColorPalette.skinColors, not
     * a color value. On the UI thread it shows the loading view, locks input and tints drawCanvas
     * with SRC_IN, so only already painted pixels change. The worker then fills resultBitmap,
     * which is the blend filter's second input, with the color. It draws the filtered photo into
     * toolCanvas and posts updateTask to unlock the UI.
     */
    public SkinColorAdapter.OnSkinColorSelectedListener colorListener = new SkinColorAdapter.OnSkinColorSelectedListener() {
        @Override
        public void onColorSelected(final int color) {
            VelneViaEditor.this.activity.loadingView.setVisibility(View.VISIBLE);
            VelneViaEditor.this.activity.inputLocked = true;
            VelneViaEditor.this.drawCanvas.drawColor(ColorPalette.skinColors[color], PorterDuff.Mode.SRC_IN);
            VelneViaEditor.this.overlayView.invalidate();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VelneViaEditor.this.resultCanvas.drawColor(ColorPalette.skinColors[color]);
                    VelneViaEditor.this.toolCanvas.drawBitmap(VelneViaEditor.this.editEngine.getBitmapWithFilterApplied(), 0.0f, 0.0f, null);
                    VelneViaEditor.this.uiHandler.post(VelneViaEditor.this.updateTask);
                }
            }).start();
        }
    };
    /**
     * Index of the newest step, or -1 after reset; after an undo or redo load it follows the step
     * that was loaded.
     */
    public int currentStep;
    public Bitmap baseBitmap;
    public int brushSize;
    public boolean colorPanelOpen;
    public HairColorAdapter.OnHairColorSelectedListener toolListener;
    public Canvas drawCanvas;
    public Canvas drawBuffer;
    public boolean drawing;
    public FrameLayout overlayFrame;
    public boolean hasStroke;
    /**
     * Highest step whose tool_N.jpg file may exist; reset deletes the files from 0 through this
     * value.
     */
    public int lastStep;
    public float lastX;
    public float lastY;
    /**
     * Used as the 0 to 255 alpha of resultPaint when Done merges originalBitmap into baseBitmap.
     */
    public int brushMode;
    public Bitmap originalBitmap;
    public Bitmap savedBitmap;
    public Bitmap resultBitmap;
    public Paint strokePaint;
    public Paint maskPaint;
    public Paint bitmapPaint;
    public Paint erasePaint;
    public Paint highlightPaint;
    public Paint clearPaint;
    public Paint resultPaint;
    public Button cancelButton;
    public Button doneButton;
    public HairColorAdapter toolPicker;
    public SkinColorAdapter colorPicker;
    public ColorFitAdapter toolAdapter;
    public View overlayView;
    public ConstraintLayout toolbarLayout;
    public RelativeLayout toolPanel;
    public RelativeLayout seekbarContainer;
    public RecyclerView recyclerView;
    public Canvas toolCanvas;
    public Runnable updateTask;
    /**
     * Step that undo and redo point at; it moves before the file load finishes and is set back by
     * onBitmapReady if the load fails.
     */
    public int undoStep;
    /**
     * Created when the editor is constructed, so it posts to the looper of the thread that builds
     * the editor.
     */
    public final Handler uiHandler = new Handler();
    public ScaleImage scaleImage;
    public RelativeLayout layoutRoot;
    public Canvas resultCanvas;
    public StartPointSeekBar strengthSeekBar;
    /**
     * Slot 1 is invalidated after every change to drawBuffer so the view showing it redraws.
     */
    public BitmapDrawable[] previewDrawables = new BitmapDrawable[2];
    public ConstraintLayout controlsLayout;

    public VelneViaEditor(Bitmap bitmap, VelneViaActivity activity, ScaleImage imageView) {
        this.toolListener = new EditorAdapter(this);
        this.resultPaint = new Paint();
        this.baseBitmap = bitmap;
        this.activity = activity;
        this.scaleImage = imageView;
        activity.loadingView.setVisibility(View.VISIBLE);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A blank bitmap the size of the photo and the second input of the blend filter set below,
        // so whatever color is later painted into it is what the photo gets blended with.
        this.resultBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.resultCanvas = new Canvas(this.resultBitmap);
        this.editEngine = new GPUImage(this.activity);
        this.editEngine.setImage(bitmap);
        // Hair mode blends with a color blend filter, and every other mode uses soft light.
        if (activity.hairColorMode) {
            GPUImageTwoInputFilter f = new GPUImageColorBlendFilter();
            f.setBitmap(this.resultBitmap);
            this.editEngine.setFilter(f);
        } else {
            GPUImageTwoInputFilter k = new GPUImageSoftLightBlendFilter();
            k.setBitmap(this.resultBitmap);
            this.editEngine.setFilter(k);
        }
        this.updateTask = new HideProgressTask(this);
        // EditorSetupRunnable runs on its own thread, so the constructor returns before it
        // finishes while the loading view stays visible.
        new Thread(new EditorSetupRunnable(this)).start();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void reset(boolean toolChanged) {
        for (int i = 0; i <= this.lastStep; i++) {
            this.activity.deleteFile("tool_" + i + ".jpg");
        }
        // Marks that no step is current, so a snapshot thread that finishes after this deletes the
        // file it just wrote.
        this.currentStep = -1;
        this.originalBitmap.recycle();
        this.savedBitmap.recycle();
        this.resultBitmap.recycle();
        this.toolPanel.removeView(this.overlayView);
        if (this.colorPicker != null) {
            this.colorPicker.listener = null;
        }
        if (this.toolAdapter != null) {
            this.toolAdapter.listener = null;
        }
        if (this.toolPicker != null) {
            this.toolPicker.listener = null;
        }
        this.scaleImage.setOnTouchInterface(null);
        this.activity.undoButton.setOnClickListener(this.activity);
        this.activity.redoButton.setOnClickListener(this.activity);
        this.clickLayout.setOnClickListener(null);
        this.overlayFrame.setOnClickListener(null);
        this.strengthSeekBar.setOnSeekBarChangeListener(null);
        // The seek bar goes back to a -50 to 50 range centered at 0.
        this.strengthSeekBar.minValue = -50.0d;
        this.strengthSeekBar.maxValue = 50.0d;
        this.strengthSeekBar.setProgress(0.0d);
        this.toolPanel.setVisibility(View.GONE);
        this.colorPanel.setVisibility(View.GONE);
        this.activity.beforeView.setOnTouchListener(this.activity);
        this.scaleImage.setImageBitmap(this.baseBitmap);
        this.activity.topUtils.setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.GONE);
        this.activity.findViewById(R.id.SWTI_1).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.SWTI_2).setVisibility(View.VISIBLE);
        if (!toolChanged) {
            this.activity.refreshToolState();
        }
        this.activity.refreshToolState();
        this.activity.clearTool();
    }

    /**
     * Each value is either "pickColor", which opens a flower color wheel starting at white, or
     * "none", which changes no pixels. Otherwise it is a string passed to Color.parseColor, such
     * as "#FF0000", which throws IllegalArgumentException if it cannot parse it. In every case
     * that returns, the tapped row is marked selected.
     */
    public void onColorSelected(List colorList, int position) {
        String colorValue = ((NamedString) colorList.get(position)).value;
        if (colorValue.equals("pickColor")) {
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this.activity);
            builder.setTitle("Color Picker");
            builder.initialColor(Color.WHITE);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            // On OK, the chosen color tints the painted pixels at once and is handed to
            // ColorIntRunnable on a new thread.
            ColorPickerClickListener pickListener = (dialog, selectedColor, allColors) -> {
                this.activity.loadingView.setVisibility(View.VISIBLE);
                this.activity.inputLocked = true;
                this.drawCanvas.drawColor(selectedColor, PorterDuff.Mode.SRC_IN);
                this.overlayView.invalidate();
                new Thread(new ColorIntRunnable(this, selectedColor)).start();
            };
            builder.setPositiveButton("OK", pickListener);
            EmptyDialogClickListener cancelListener = EmptyDialogClickListener.INSTANCE;
            builder.setNegativeButton("Cancel", cancelListener);
            builder.build().show();
        } else if (!colorValue.equals("none")) {
            this.activity.loadingView.setVisibility(View.VISIBLE);
            this.activity.inputLocked = true;
            this.drawCanvas.drawColor(Color.parseColor(colorValue), PorterDuff.Mode.SRC_IN);
            this.overlayView.invalidate();
            new Thread(new ParsedColorRunnable(this, colorValue)).start();
        }
        this.toolAdapter.setSelected(position);
    }

    @Override
    public void onTouchAction(int actionType, float touchX, float touchY, final float scaleFactor) {
        switch (actionType) {
            case 0:
                // Dividing by the view scale keeps the on-screen width steady: brushSize 100 at
                // scale 2 gives 100 / 40 = 2.5 pixels, with a solid blur of radius 1.25. The paint
                // is rebuilt only when this width changes.
                final float strokeWidth = ((float) this.brushSize) / (20.0f * scaleFactor);
                if (strokeWidth != this.strokePaint.getStrokeWidth()) {
                    this.strokePaint.setStrokeWidth(strokeWidth);
                    this.strokePaint.setMaskFilter(new BlurMaskFilter(strokeWidth / 2.0f, BlurMaskFilter.Blur.SOLID));
                }
                // Hides the open panel, and the toolbar below, while the finger is down.
                if (this.colorPanelOpen) {
                    this.colorPanel.setVisibility(View.GONE);
                } else {
                    this.toolPanel.setVisibility(View.GONE);
                }
                this.toolbarLayout.setVisibility(View.INVISIBLE);
                this.lastX = touchX;
                this.lastY = touchY;
                this.drawing = true;
                // hasStroke stays false until a move arrives, so a plain tap saves no step.
                this.hasStroke = false;
                updateNavigation();
                return;
            case 1:
                if (this.drawing) {
                    this.hasStroke = true;
                    // Each move draws one segment from the previous point, so a stroke is a chain
                    // of lines in drawBuffer.
                    this.drawBuffer.drawLine(this.lastX, this.lastY, touchX, touchY, this.strokePaint);
                    this.lastX = touchX;
                    this.lastY = touchY;
                    this.previewDrawables[1].invalidateSelf();
                    return;
                }
                return;
            case 2:
                break;
            default:
                return;
        }
        if (this.hasStroke) {
            // A new step discards redo history: with currentStep 1 and lastStep 3, the new step is
            // 2, tool_2.jpg and tool_3.jpg are deleted, and undoStep and lastStep both become 2.
            this.currentStep++;
            for (int i = this.currentStep; i <= this.lastStep; i++) {
                this.activity.deleteFile("tool_" + i + ".jpg");
            }
            this.undoStep = this.currentStep;
            this.lastStep = this.currentStep;
            final Bitmap bitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            final String fileName = "tool_" + this.currentStep + ".jpg";
            final Handler handler = new Handler();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On the worker thread, originalBitmap is drawn through maskPaint into the
                        // new bitmap and written as a quality-100 JPEG in app-private storage
                        // (mode 0).
                        new Canvas(bitmap).drawBitmap(VelneViaEditor.this.originalBitmap, 0.0f, 0.0f, VelneViaEditor.this.maskPaint);
                        OutputStream fos = VelneViaEditor.this.activity.openFileOutput(fileName, 0);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        // If reset ran while the file was being written, the file is removed so no
                        // step file outlives the tool.
                        if (VelneViaEditor.this.currentStep == -1) {
                            VelneViaEditor.this.activity.deleteFile(fileName);
                        }
                    } catch (Exception ex) {
                        new StringBuilder("Error (save Bitmap): ").append(ex.getMessage());
                    }
                    // Recycling goes back through a Handler created on the thread that handled the
                    // touch, after the write has finished.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            bitmap.recycle();
                        }
                    });
                }
            }).start();
        }
        // Runs for every end event, with or without a stroke, restoring the panel and toolbar
        // hidden on touch down.
        if (this.colorPanelOpen) {
            this.colorPanel.setVisibility(View.VISIBLE);
        } else {
            this.toolPanel.setVisibility(View.VISIBLE);
        }
        this.toolbarLayout.setVisibility(View.VISIBLE);
        this.drawing = false;
    }

    @Override
    public void setEditing(boolean toolChanged) {
        reset(toolChanged);
    }

    public void updateNavigation() {
        // Both buttons are shown in the middle of history, undo alone at the newest step, redo
        // alone at step 0.
        if (this.undoStep >= 1 && this.undoStep < this.lastStep) {
            this.activity.undoButton.setVisibility(View.VISIBLE);
            this.activity.redoButton.setVisibility(View.VISIBLE);
        }
        // The checks are not exclusive and later ones override earlier ones; with undoStep and
        // lastStep both 0, this check shows undo alone.
        if (this.undoStep == this.lastStep) {
            this.activity.undoButton.setVisibility(View.VISIBLE);
            this.activity.redoButton.setVisibility(View.INVISIBLE);
        }
        if (this.undoStep == 0 && this.lastStep > 0) {
            this.activity.redoButton.setVisibility(View.VISIBLE);
            this.activity.undoButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * originalBitmap is drawn onto baseBitmap with brushMode as alpha: at 255 its opaque pixels
     * cover the photo, and at 128 they show at about half strength. The activity then records a
     * history step.
     */
    public void commitEdit() {
        this.resultPaint.setAlpha(this.brushMode);
        new Canvas(this.baseBitmap).drawBitmap(this.originalBitmap, 0.0f, 0.0f, this.resultPaint);
        this.activity.saveHistoryStep();
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, int slotIndex, int slotDetail) {
        if (bitmap == null) {
            this.undoStep = slotIndex;
            return;
        }
        // A forward load is accepted only if it moves past currentStep, and a backward load only
        // if it moves below it; any other result is dropped.
        if ((slotDetail > slotIndex && this.currentStep < slotDetail) || (slotDetail < slotIndex && slotDetail < this.currentStep)) {
            // Repaints drawBuffer from savedBitmap, then lays the loaded step on top with
            // erasePaint.
            this.drawBuffer.drawBitmap(this.savedBitmap, 0.0f, 0.0f, this.resultPaint);
            this.drawBuffer.drawBitmap(bitmap, 0.0f, 0.0f, this.erasePaint);
            this.previewDrawables[1].invalidateSelf();
            this.currentStep = slotDetail;
            this.undoStep = slotDetail;
        }
        // The loaded bitmap belongs to this method and is recycled whether or not it was used.
        bitmap.recycle();
    }

    @Override
    public void onClick(View view) {
        updateNavigation();
        int id = view.getId();
        if (id == R.id.mCancelButton) {
            this.activity.hideUndoRedo();
            reset(false);
        } else if (id == R.id.mDoneButton) {
            this.activity.hideUndoRedo();
            commitEdit();
        } else if (id == R.id.mRedoButton) {
            // Redo moves undoStep first and then loads that step's file, with the old step as
            // slotIndex.
            if (this.undoStep < this.lastStep) {
                this.undoStep++;
                AppUtil.loadBitmapAsync(this.undoStep - 1, this.undoStep, "tool_" + this.undoStep + ".jpg", this, this.activity);
                this.activity.refreshToolState();
                this.activity.refreshToolState();
            }
        } else if (id == R.id.mUndoButton) {
            if (this.undoStep >= 1) {
                this.activity.refreshToolState();
                this.activity.refreshToolState();
                // Steps above 1 are loaded from file; going from 1 to 0 needs no file, because
                // step 0 is shown by clearing drawBuffer to transparent.
                if (this.undoStep > 1) {
                    this.undoStep--;
                    AppUtil.loadBitmapAsync(this.undoStep + 1, this.undoStep, "tool_" + this.undoStep + ".jpg", this, this.activity);
                    return;
                }
                this.currentStep = 0;
                this.undoStep = 0;
                this.drawBuffer.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                this.previewDrawables[1].invalidateSelf();
            }
        } else if (id == R.id.fml_editor_skin_color_close) {
            this.colorPanel.setVisibility(View.GONE);
            this.toolPanel.setVisibility(View.VISIBLE);
            this.colorPanelOpen = false;
        }
    }
}
