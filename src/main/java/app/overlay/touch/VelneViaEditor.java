/*
 * Runs the height tool: the user marks a horizontal band of the photo with draggable handles, then
 * a slider stretches or squeezes that band vertically while the image above and below moves
 * outward or inward to make room. The photo sits in a work bitmap 10% taller than the source, with
 * equal empty margins above and below that a stretch can use up. Touch events place and size the
 * band; the slider's start, change and end callbacks split the work bitmap into top, band and
 * bottom pieces, rescale the band and redraw them. commitSnapshot records each finished stretch as
 * a history entry plus a PNG of the unstretched band. Undo reloads that PNG through onBitmapReady,
 * redo re-stretches the current pixels, Done crops the margins off into the activity's bitmap, and
 * release removes every view and listener the constructor installed.
 */
package app.overlay.touch;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.imageutil.ImageCallback;

import com.drarerix.candy.selfie.beauty.activity.VelneViaActivity;
import com.drarerix.candy.selfie.beauty.controls.ScaleImage;
import com.drarerix.candy.selfie.beauty.controls.StartPointSeekBar;

import d.v.AppUtil;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * VelneViaEditor handles the "Height" tool of the slim body screen.
 * <p>
 * It lets the user stretch or squeeze a horizontal slice of the photo vertically.
 * This is achieved by splitting the image into
 * 3 parts (Top/Crop/Bottom) and re-composing them inside a larger working canvas.
 */
public class VelneViaEditor implements VelneViaActivity.ToolController, View.OnClickListener, ImageCallback, ScaleImage.OnScaleListener {

    /**
     * Display density rounded to a whole multiplier; sets the 2-density-pixel handle line
     * thickness and the mask's top margin.
     */
    public final int density;
    public VelneViaActivity activity;
    /**
     * Half the handle icon's height in work-bitmap rows; it is the grab band around each band
     * edge, and twice it is the smallest band height allowed.
     */
    public int touchSlop;
    public FrameLayout doneButton;
    public Bitmap sourceBitmap;
    /**
     * Bitmap behind workCanvas, source width by 1.10 times source height, holding the edited image
     * between transparent margins.
     */
    public Bitmap workBitmap;

    /**
     * True from the first slider drag on a band until the stretch is committed or ends with no net
     * change; while true the piece bitmaps are live and must be recycled.
     */
    public boolean active;
    /**
     * Last accepted slider value, written back to the seek bar in onDragEnd.
     */
    public int progress;
    /**
     * Rows each band edge moves at a slider value of 50: 10% of the band height at the first drag.
     */
    public int stepSize;
    /**
     * Highest history step that exists; steps above historyIndex are redo targets and are cut off
     * by the next commit.
     */
    public int historyCount;
    public LinearLayout previewLayout;
    /**
     * Empty margin above the image in the work bitmap; it starts at half the extra height, holds
     * the stretched margin after onDragEnd swaps state in, and bounds band moves and Done's crop.
     */
    public int imageTop;
    public boolean dragging;
    public Canvas workCanvas;
    /**
     * Part of the band moved by the current drag: 0 top edge, 1 whole band, 2 bottom edge, -1
     * nothing.
     */
    public int dragMode;
    public Bitmap originalCopy;
    public ConstraintLayout bottomUtils;
    public ScaleImage scaleImage;
    public StartPointSeekBar seekBar;
    public float lastTouchY;
    /**
     * Equals historyIndex except while an undo load is pending, which blocks undo and redo until
     * onBitmapReady sets both from its index argument.
     */
    public int stepIndex;
    public int historyIndex;
    /**
     * During a slider drag topOffset, bottomOffset and bottomHeight hold the stretched margin,
     * band top and band height while imageTop, cropY and cropHeight hold the unstretched ones;
     * swapState exchanges the two sets.
     */
    public int bottomHeight;
    /**
     * Top row of the marked band in the work bitmap; the touch clamps keep the band between the
     * top and bottom margins.
     */
    public int cropY;
    public ConstraintLayout controlLayout;
    /**
     * View y of the work bitmap's top when fitted at the minimum scale, taken as half the leftover
     * view height; handle placement adds cropY times that scale.
     */
    public float canvasTop;
    /**
     * Pieces cut at the first slider drag: image above the band, the unstretched band, its
     * rescaled copy, and image below; the top and bottom pieces are null when their region is
     * empty.
     */
    public Bitmap topBitmap;
    public Bitmap midBitmap;
    public Bitmap cropBitmap;
    public Bitmap bottomBitmap;
    /**
     * Half the handle icon size in view pixels; the width pads the image view on both sides, the
     * height centres the icons on the band edges.
     */
    public int handleHalfWidth;
    public int handleHalfHeight;
    public int cropHeight;
    public FrameLayout cancelButton;
    public ConstraintLayout pageLayout;
    public RelativeLayout seekbarContainer;
    public ImageView redMask;
    public ImageView topPreview;
    public ImageView middlePreview;
    public ImageView bottomPreview;
    public int topOffset;
    public int bottomOffset;

    /**
     * One EditSnapshot per committed stretch; list index k-1 describes step k, whose unstretched
     * band is stored in tool_k.png.
     */
    public List<Object> history = new ArrayList<>();

    /**
     * onDragStart cuts the pieces, onProgressChanged rescales the band, onDragEnd composes the
     * result onto the work canvas.
     */
    public StartPointSeekBar.OnSeekBarDragListener seekListener = new StartPointSeekBar.OnSeekBarDragListener() {
        /**
         * Called when the user finishes dragging the slider.
         */
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onDragEnd(StartPointSeekBar seekBar) {
            // onDragStart detached band touch handling so the band cannot move mid-stretch; it is
            // restored here.
            scaleImage.setOnTouchInterface(VelneViaEditor.this);
            // Clear to transparent first so margin rows exposed by a squeeze lose their old
            // pixels.
            workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (topBitmap != null)
                workCanvas.drawBitmap(topBitmap, 0f, topOffset, null);
            // Placing the lower piece right after the rescaled band keeps the pieces contiguous:
            // band top 220 and height 660 put it at row 880.
            workCanvas.drawBitmap(cropBitmap, 0f, bottomOffset, null);
            if (bottomBitmap != null)
                workCanvas.drawBitmap(bottomBitmap, 0f, bottomOffset + bottomHeight, null);
            // A slider back at the zero point leaves the geometry unchanged, so the session ends
            // with no history entry and the pieces are freed.
            if (bottomOffset == cropY && bottomHeight == cropHeight) {
                active = false;
                progress = 0;
                if (topBitmap != null) topBitmap.recycle();
                midBitmap.recycle();
                cropBitmap.recycle();
                if (bottomBitmap != null) bottomBitmap.recycle();
            } else {
                // Swap the stretched geometry into cropY, cropHeight and imageTop so handles, mask
                // and touch clamps follow the stretched band; onDragStart swaps back before the
                // next drag.
                swapState(VelneViaEditor.this);
                controlLayout.setTranslationY(canvasTop + (cropY * scaleImage.getCalculatedMinScale()) - handleHalfHeight);
                redMask.getLayoutParams().height = (int) (scaleImage.getCalculatedMinScale() * cropHeight);
                redMask.requestLayout();
            }
            // Progress is 0 after a no-change end, otherwise the last accepted value.
            VelneViaEditor.this.seekBar.setProgress(progress);
            scaleImage.invalidate();
            bottomUtils.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.VISIBLE);
            previewLayout.setVisibility(View.INVISIBLE);
        }

        /**
         * Real-time stretch logic.
         * Modifies the slice height and vertical offsets as the slider moves.
         */
        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, long progress) {
            syncHistory();
            if (active) {
                // Scale the slider value to rows per edge: stepSize 60 with progress 25 gives 30,
                // with progress -50 gives -60.
                int finalStep = (stepSize * (int) progress) / 50;
                // A squeeze is accepted only while the band stays at least two grab bands tall, a
                // stretch only while each edge shift fits in the margin (imageTop 50 allows up to
                // 50); rejected values keep the last accepted geometry and progress.
                if ((finalStep <= 0 && (finalStep * 2) + cropHeight >= (touchSlop * 2)) || (imageTop >= finalStep && finalStep > 0)) {
                    // Both edges move outward by finalStep: imageTop 50, cropY 250, cropHeight 600
                    // and finalStep 30 give topOffset 20, bottomOffset 220, bottomHeight 660, and
                    // the lower piece then ends 20 rows above the work bitmap's bottom.
                    topOffset = imageTop - finalStep;
                    bottomOffset = cropY - finalStep;
                    bottomHeight = cropHeight + (finalStep * 2);
                    cropBitmap.recycle();
                    VelneViaEditor.this.progress = (int) progress;
                    cropBitmap = null;
                    // createScaledBitmap needs a positive height, so otherwise the rescaled band
                    // stays null.
                    if (bottomHeight > 0)
                        cropBitmap = Bitmap.createScaledBitmap(midBitmap, sourceBitmap.getWidth(), bottomHeight, true);
                    middlePreview.setImageBitmap(cropBitmap);
                }
            }
        }

        /**
         * Called when the user starts interacting with the slider.
         */
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onDragStart(StartPointSeekBar seekbar) {
            scaleImage.setOnTouchInterface(null);
            if (!active) {
                // With imageTop 50, cropY 250 and cropHeight 600 on an 1100-row bitmap, the cuts
                // below are rows 50-249 for the top piece, 250-849 for the band and 850-1049 for
                // the bottom piece.
                active = true;

                // Calculate the maximum travel distance (10% of the affected slice height)
                stepSize = Math.round(cropHeight * 0.10f);

                // Create a bitmap of the "Top" portion of the image
                if (cropY > imageTop) {
                    topBitmap = Bitmap.createBitmap(workBitmap, 0, imageTop, sourceBitmap.getWidth(), cropY - imageTop);
                    topPreview.setVisibility(View.VISIBLE);
                } else {
                    topBitmap = null;
                    topPreview.setVisibility(View.GONE);
                }

                // Create a bitmap of the "Middle" (The part being stretched)
                midBitmap = Bitmap.createBitmap(workBitmap, 0, cropY, sourceBitmap.getWidth(), cropHeight);

                // Create a bitmap of the "Bottom" portion of the image
                if (workBitmap.getHeight() - cropY - cropHeight - imageTop > 0) {
                    // The bottom piece's height leaves out a bottom margin equal to imageTop,
                    // because every layout here keeps the margins symmetric.
                    bottomBitmap = Bitmap.createBitmap(workBitmap, 0, cropY + cropHeight, sourceBitmap.getWidth(), workBitmap.getHeight() - cropY - cropHeight - imageTop);
                    bottomPreview.setVisibility(View.VISIBLE);
                } else {
                    bottomBitmap = null;
                    bottomPreview.setVisibility(View.GONE);
                }
                // The rescaled band starts as a plain copy so a zero slider value draws it
                // unchanged.
                cropBitmap = Bitmap.createBitmap(workBitmap, 0, cropY, sourceBitmap.getWidth(), cropHeight);
                topPreview.setImageBitmap(topBitmap);
                middlePreview.setImageBitmap(midBitmap);
                bottomPreview.setImageBitmap(bottomBitmap);
                topOffset = imageTop;
                bottomHeight = cropHeight;
                bottomOffset = cropY;
            } else {
                // An active session was swapped by the previous onDragEnd; swapping back makes
                // cropY, cropHeight and imageTop again describe the unstretched band the slider
                // scales from.
                swapState(VelneViaEditor.this);
            }

            // The canvas stays empty while the three preview views show the pieces; onDragEnd
            // redraws it.
            workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Hide handles so user sees the preview
            controlLayout.setVisibility(View.INVISIBLE);
            previewLayout.setVisibility(View.VISIBLE);
            bottomUtils.setVisibility(View.INVISIBLE);
            previewLayout.requestLayout();
        }
    };

    /**
     * Constructor: Initialize UI, touch listeners and state flags.
     */
    public VelneViaEditor(Bitmap sourceBitmap, VelneViaActivity activity, ScaleImage scaleImage) {

        density = Math.round(Resources.getSystem().getDisplayMetrics().density);

        this.sourceBitmap = sourceBitmap;
        this.activity = activity;
        this.scaleImage = scaleImage;

        // Map local references to findViews of activity interface
        bottomUtils = this.activity.findViewById(R.id.mBottomUtils);
        cancelButton = this.activity.findViewById(R.id.mCancelButton);
        doneButton = this.activity.findViewById(R.id.mDoneButton);
        pageLayout = this.activity.findViewById(R.id.page);
        seekbarContainer = this.activity.findViewById(R.id.seekbarWithTwoIcon);
        seekBar = this.activity.findViewById(R.id.SWTI_seekbar);
        ((ImageView) this.activity.findViewById(R.id.SWTI_1)).setImageResource(R.drawable.ic_height_left);
        ((ImageView) this.activity.findViewById(R.id.SWTI_2)).setImageResource(R.drawable.ic_height_right);

        // Calculate margins so the canvas can go beyond image bounds (space for vertical stretching)
        int imageHeight = Math.round(this.sourceBitmap.getHeight() * 1.10f);
        // The extra 10% is split evenly: a 1000-row source gives an 1100-row work bitmap with
        // 50-row margins, the most one stretch can move each edge.
        imageTop = (imageHeight - this.sourceBitmap.getHeight()) / 2;

        // Setup overlay control view elements (Red Mask, handle icons)
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controlLayout = new ConstraintLayout(this.activity);
        controlLayout.setLayoutParams(layoutParams);
        controlLayout.setBackgroundColor(0);
        controlLayout.setId(R.id.mControlLayout);
        FrameLayout lineTop = new FrameLayout(this.activity);
        lineTop.setId(R.id.controlLineTop);
        lineTop.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.editor_selected_item));
        FrameLayout lineBottom = new FrameLayout(this.activity);
        lineBottom.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.editor_selected_item));
        redMask = new ImageView(this.activity);
        redMask.setImageResource(R.drawable.height_red_mask);
        redMask.setId(R.id.redMask);
        redMask.setVisibility(View.INVISIBLE);
        ImageView iconTop = new ImageView(this.activity);
        iconTop.setImageResource(R.drawable.height_arrows_button);
        iconTop.setId(R.id.controlIconTop);
        ImageView iconBottom = new ImageView(this.activity);
        iconBottom.setImageResource(R.drawable.height_arrows_button);
        controlLayout.addView(redMask);
        controlLayout.addView(lineTop);
        controlLayout.addView(lineBottom);
        controlLayout.addView(iconTop);
        controlLayout.addView(iconBottom);
        // Handle lines are 2 density pixels thick, run from the layout's left edge to the mask's
        // right edge, and the top line is centred on the top icon.
        layoutParams = new ConstraintLayout.LayoutParams(0, 2 * density);
        layoutParams.leftToLeft = 0;
        layoutParams.topToTop = iconTop.getId();
        layoutParams.rightToRight = redMask.getId();
        layoutParams.bottomToBottom = iconTop.getId();
        lineTop.setLayoutParams(layoutParams);
        layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = 0;
        layoutParams.topToTop = lineTop.getId();
        layoutParams.topMargin = density;
        redMask.setLayoutParams(layoutParams);
        layoutParams = new ConstraintLayout.LayoutParams(0, 2 * density);
        layoutParams.leftToLeft = 0;
        layoutParams.topToBottom = redMask.getId();
        layoutParams.bottomToBottom = redMask.getId();
        layoutParams.rightToRight = redMask.getId();
        lineBottom.setLayoutParams(layoutParams);
        layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop = 0;
        layoutParams.rightToRight = redMask.getId();
        layoutParams.leftToRight = redMask.getId();
        iconTop.setLayoutParams(layoutParams);
        layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topToBottom = redMask.getId();
        layoutParams.bottomToBottom = redMask.getId();
        layoutParams.rightToRight = redMask.getId();
        layoutParams.leftToRight = redMask.getId();
        iconBottom.setLayoutParams(layoutParams);
        // The half height later shifts the layout up so the top icon's centre sits on the band's
        // top edge.
        handleHalfHeight = iconTop.getDrawable().getIntrinsicHeight() / 2;
        handleHalfWidth = iconTop.getDrawable().getIntrinsicWidth() / 2;
        // Child index 1 puts the handles above the page's first child.
        pageLayout.addView(controlLayout, 1);

        // Setup preview view
        previewLayout = new LinearLayout(this.activity);
        // The preview column spans the image view's height, and its three full-width image views
        // stack the pieces while the canvas is cleared during a slider drag.
        layoutParams = new ConstraintLayout.LayoutParams(0, scaleImage.getHeight());
        previewLayout.setLayoutParams(layoutParams);
        previewLayout.setGravity(Gravity.CENTER_VERTICAL);
        previewLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams innerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topPreview = new ImageView(this.activity);
        topPreview.setLayoutParams(innerLayoutParams);
        topPreview.setAdjustViewBounds(true);
        middlePreview = new ImageView(this.activity);
        middlePreview.setLayoutParams(innerLayoutParams);
        middlePreview.setAdjustViewBounds(true);
        bottomPreview = new ImageView(this.activity);
        bottomPreview.setLayoutParams(innerLayoutParams);
        bottomPreview.setAdjustViewBounds(true);
        previewLayout.addView(topPreview);
        previewLayout.addView(middlePreview);
        previewLayout.addView(bottomPreview);
        pageLayout.addView(previewLayout, 1);
        previewLayout.setVisibility(View.INVISIBLE);

        // Reset global state flags and initialize work canvas with original image
        this.activity.inputLocked = false;
        // The source is drawn imageTop rows down, leaving transparent margins of equal height
        // above and below.
        workBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), imageHeight, Bitmap.Config.ARGB_8888);
        workCanvas = new Canvas(workBitmap);
        workCanvas.drawBitmap(this.sourceBitmap, 0f, imageTop, null);
        originalCopy = workBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Toolbar button listeners
        this.activity.undoButton.setOnClickListener(this);
        this.activity.redoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // Route touches on the before view to the tool's listener
        this.activity.beforeView.setOnTouchListener(new MaskTouchListener(this));

        // Update UI with tool name and reset seekbar
        TextView toolLabel = this.activity.findViewById(R.id.nameOfTool);
        toolLabel.setText(this.activity.getResources().getString(R.string.height));
        seekBar.setProgress(0);
        progress = 0;
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekbarContainer.setVisibility(View.VISIBLE);
        scaleImage.setImageBitmap(workBitmap);
        scaleImage.setOnTouchInterface(this);
        this.activity.topUtils.setVisibility(View.GONE);
        scaleImage.setPadding(handleHalfWidth, 0, handleHalfWidth, 0);

        // Fit the image into the padded view and center it
        int intrinsicWidth = scaleImage.getDrawable().getIntrinsicWidth();
        int intrinsicHeight = scaleImage.getDrawable().getIntrinsicHeight();
        int viewWidth = scaleImage.getWidth();
        int paddingLeft = scaleImage.getPaddingLeft();
        int paddingRight = scaleImage.getPaddingRight();
        int viewHeight = scaleImage.getHeight();
        int paddingTop = scaleImage.getPaddingTop();
        int paddingBottom = scaleImage.getPaddingBottom();
        float availableWidth = viewWidth - paddingLeft - paddingRight;
        float drawableWidth = intrinsicWidth;
        float availableHeight = viewHeight - paddingTop - paddingBottom;
        float drawableHeight = intrinsicHeight;
        // Reading the current matrix keeps the entries not written below; indexes 0 and 4 are the
        // x and y scale, 2 and 5 the translations.
        scaleImage.getImageMatrix().getValues(scaleImage.matrixValues);
        // Fit-centre in the padded area: 1000 by 1600 available and an 800 by 1100 drawable give
        // scale min(1.25, 1.4545) = 1.25, x offset 0 and y offset (1600 - 1375) / 2 = 112.5.
        scaleImage.matrixValues[0] = Math.min(availableWidth / drawableWidth, availableHeight / drawableHeight);
        float[] values = scaleImage.matrixValues;
        values[4] = values[0];
        values[2] = (availableWidth - values[0] * drawableWidth) / 2f;
        values[5] = (availableHeight - values[4] * drawableHeight) / 2f;
        scaleImage.getImageMatrix().setValues(scaleImage.matrixValues);
        scaleImage.invalidate();
        scaleImage.cachedState = null;

        // Initial positioning calculations for the handles
        float originX = scaleImage.imageToViewX(0f);
        // Mask width is the drawn image width in view pixels.
        redMask.getLayoutParams().width = (int) (scaleImage.imageToViewX(this.sourceBitmap.getWidth()) - originX);
        int maxTravels = 300;
        // The first band is at most 300 view pixels tall and no taller than the drawn source: at
        // scale 0.5 a 1000-row source gives min(300, 500) = 300.
        int initialMaskHeight = Math.min(maxTravels, (int) (this.sourceBitmap.getHeight() * scaleImage.getCalculatedMinScale()));
        redMask.getLayoutParams().height = initialMaskHeight;
        // Dividing by the scale turns view pixels into work-bitmap rows: a 24-pixel half icon at
        // scale 0.5 is 48 rows.
        touchSlop = (int) (handleHalfHeight / scaleImage.getCalculatedMinScale());
        // Centre the band in the work bitmap: 300 view pixels at scale 0.5 is 600 rows, so cropY =
        // (1100 - 600) / 2 = 250.
        cropY = (int) ((workBitmap.getHeight() - (initialMaskHeight / scaleImage.getCalculatedMinScale())) / 2f);
        cropHeight = (int) (initialMaskHeight / scaleImage.getCalculatedMinScale());
        canvasTop = (scaleImage.getHeight() - (scaleImage.getCalculatedMinScale() * workBitmap.getHeight())) / 2f;
        controlLayout.setTranslationX(originX);
        // Subtracting half the icon height centres the top icon on the band's top edge.
        controlLayout.setTranslationY(canvasTop + (cropY * scaleImage.getCalculatedMinScale()) - handleHalfHeight);
        previewLayout.setTranslationX(originX);
        previewLayout.getLayoutParams().width = (int) (scaleImage.imageToViewX(this.sourceBitmap.getWidth()) - originX);
        scaleImage.setGestureFlags(false, true);
        this.activity.refreshToolState();
    }

    /**
     * Exchanges current active coordinates and heights with temporary drawing variables.
     */
    public static void swapState(VelneViaEditor editor) {
        // Each pair is exchanged, so a second call restores the first values; onDragEnd and
        // onDragStart rely on this pairing.
        int topB = editor.imageTop;
        editor.imageTop = editor.topOffset;
        editor.topOffset = topB;
        int cropYT = editor.cropY;
        editor.cropY = editor.bottomOffset;
        editor.bottomOffset = cropYT;
        int cropHT = editor.cropHeight;
        editor.cropHeight = editor.bottomHeight;
        editor.bottomHeight = cropHT;
    }

    @Override
    public void onClick(View view) {
        syncHistory();
        int id = view.getId();
        if (id != R.id.mCancelButton) {
            if (id == R.id.mDoneButton) {
                // Finalize: Extract the core area from the expanded work canvas and save as result
                activity.hideUndoRedo();
                // Drop the equal margins: a stretched margin of 20 on an 1100-row bitmap keeps
                // rows 20 to 1079, 1060 rows, 60 more than the 1000-row source.
                Bitmap b = Bitmap.createBitmap(workBitmap, 0, imageTop, sourceBitmap.getWidth(), workBitmap.getHeight() - (imageTop * 2));
                activity.currentBitmap.recycle();
                activity.currentBitmap = b;
                // release later shows sourceBitmap in the image view, so it must point at the
                // result.
                sourceBitmap = b;
                activity.saveHistoryStep();
                return;
            }
            if (id != R.id.mRedoButton) {
                if (id != R.id.mUndoButton) {
                    return;
                }
                // Undo step: commit any active edit then move back in history
                commitSnapshot();
                if (stepIndex == historyIndex && stepIndex > 0) {
                    // Update pointers and load previous bitmap
                    AppUtil.loadBitmapAsync(stepIndex, stepIndex = stepIndex - 1, "tool_" + (stepIndex + 1) + ".png", this, activity);
                    activity.refreshToolState();
                    activity.refreshToolState();
                    return;
                }
            } else {
                // Redo step: re-apply next history state to canvas
                if (stepIndex == historyIndex && stepIndex < historyCount) {
                    activity.refreshToolState();
                    activity.refreshToolState();
                    if (!active) {
                        // The entry at historyIndex describes the next step; its band is rebuilt
                        // by rescaling the current pixels rather than by reading a file.
                        EditSnapshot ss = (EditSnapshot) history.get(historyIndex);
                        Bitmap topPart = ss.cropY > ss.topOffset ? Bitmap.createBitmap(workBitmap, 0, ss.topOffset, sourceBitmap.getWidth(), ss.cropY - ss.topOffset) : null;
                        Bitmap midPart = Bitmap.createBitmap(workBitmap, 0, ss.cropY, sourceBitmap.getWidth(), ss.cropHeight);
                        Bitmap bottomPart = workBitmap.getHeight() - ss.cropY - ss.cropHeight - ss.topOffset > 0 ? Bitmap.createBitmap(workBitmap, 0, ss.cropY + ss.cropHeight, sourceBitmap.getWidth(), workBitmap.getHeight() - ss.cropY - ss.cropHeight - ss.topOffset) : null;
                        // Target height grows by twice the edge shift: entry cropHeight 600,
                        // imageTop 20 and topOffset 50 give 600 - 2 * (20 - 50) = 660, and cropY
                        // becomes 250 - 30 = 220.
                        Bitmap restoredMid = Bitmap.createScaledBitmap(midPart, sourceBitmap.getWidth(), ss.cropHeight - (2 * (ss.imageTop - ss.topOffset)), true);
                        midPart.recycle();
                        imageTop = ss.imageTop;
                        cropY = ss.cropY + (ss.imageTop - ss.topOffset);
                        cropHeight = ss.cropHeight - (2 * (ss.imageTop - ss.topOffset));
                        workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        if (topPart != null) {
                            // The top piece moves to the stretched margin and the lower piece
                            // follows the rescaled band's end.
                            workCanvas.drawBitmap(topPart, 0f, ss.imageTop, null);
                            topPart.recycle();
                        }
                        workCanvas.drawBitmap(restoredMid, 0f, cropY, null);
                        restoredMid.recycle();
                        if (bottomPart != null) {
                            workCanvas.drawBitmap(bottomPart, 0f, cropY + cropHeight, null);
                            bottomPart.recycle();
                        }
                        scaleImage.invalidate();
                        historyIndex++;
                        stepIndex++;
                        controlLayout.setTranslationY(canvasTop + (cropY * scaleImage.getCalculatedMinScale()) - handleHalfHeight);
                        redMask.getLayoutParams().height = (int) (scaleImage.getCalculatedMinScale() * cropHeight);
                        redMask.requestLayout();
                        return;
                    }
                    // While a stretch is active, redo commits it instead.
                    commitSnapshot();
                    return;
                }
            }
        } else {
            // Cancel current session: discard changes
            activity.hideUndoRedo();
            release(false);
        }
    }

    /**
     * Interface handler for touch logic on the composition canvas.
     */
    @Override
    public void onTouchAction(int event, float x, float y, float scale) {
        // Event 0 is press, 1 move, 2 release; y is compared directly with cropY, so it is in
        // work-bitmap rows.
        if (event != 0) {
            if (event != 1) {
                if (event != 2) return;

                // Touch ended: restore the controls
                dragging = false;
                seekBar.setEnabled(true);
                redMask.setVisibility(View.INVISIBLE);
                bottomUtils.setVisibility(View.VISIBLE);
                return;
            }

            // Touch moved
            if (dragging) {
                if (dragMode == 0) {
                    // Resizing the top edge of the target area
                    if (lastTouchY - y < 0) {
                        if (cropHeight + lastTouchY - y >= touchSlop * 2) {
                            int oldHeight = cropHeight;
                            // cropHeight 600, lastTouchY 300 and y 310 give height 590 and cropY
                            // 250 + 10 = 260.
                            cropHeight = (int) (lastTouchY - y + oldHeight);
                            cropY = oldHeight - cropHeight + cropY;
                        } else {
                            // The band would drop below two grab bands, so this move is skipped
                            // and the drag continues on the bottom edge.
                            dragMode = 2;
                            redMask.requestLayout();
                            lastTouchY = y;
                            return;
                        }
                    } else {
                        int oldHeight = cropHeight;
                        // Growth upward stops at the top margin: cropY 60, imageTop 50, height 600
                        // and a 20-row upward move give min(610, 620) = 610 and cropY 50.
                        cropHeight = Math.min(cropY + oldHeight - imageTop, (int) (oldHeight + lastTouchY - y));
                        cropY -= cropHeight - oldHeight;
                    }
                    redMask.getLayoutParams().height = (int) (scaleImage.getCalculatedMinScale() * cropHeight);
                    controlLayout.setTranslationY(canvasTop + (cropY * scaleImage.getCalculatedMinScale()) - handleHalfHeight);
                    redMask.requestLayout();
                } else if (dragMode == 1) {
                    // Moving the entire slice
                    float dampMove;
                    // The whole band is clamped between the top and bottom margins; only the
                    // handle layout moves, the mask height is unchanged.
                    if (lastTouchY - y > 0.0f) {
                        dampMove = Math.max((float) imageTop, cropY + y - lastTouchY);
                    } else {
                        dampMove = Math.min((float) (workBitmap.getHeight() - imageTop - cropHeight), cropY + y - lastTouchY);
                    }
                    cropY = (int) dampMove;
                    controlLayout.setTranslationY(canvasTop + (cropY * scaleImage.getCalculatedMinScale()) - handleHalfHeight);
                } else if (dragMode == 2) {
                    // Resizing the bottom edge of the target area
                    if (lastTouchY - y > 0.0f) {
                        // Bottom edge moving up shrinks the band until it would drop below two
                        // grab bands, then the drag switches to the top edge.
                        if (cropHeight - lastTouchY + y >= touchSlop * 2) {
                            cropHeight = (int) (cropHeight - (lastTouchY - y));
                        } else {
                            dragMode = 0;
                            redMask.requestLayout();
                            lastTouchY = y;
                            return;
                        }
                    } else {
                        // Growth downward stops at the bottom margin; workHeight - imageTop -
                        // cropY is the room below the band top.
                        cropHeight = Math.min(workBitmap.getHeight() - imageTop - cropY, (int) (cropHeight + y - lastTouchY));
                    }
                    redMask.getLayoutParams().height = (int) (scaleImage.getCalculatedMinScale() * cropHeight);
                    redMask.requestLayout();
                }
                // y is stored for every move while dragging, including mode -1, so each delta is
                // relative to the previous event.
                lastTouchY = y;
                return;
            }
        } else {
            // User pressed touch
            syncHistory();
            dragging = true;
            seekBar.setEnabled(false);

            // Determine which part of the selection box the user touched
            if (y >= cropY - touchSlop && y <= cropY + cropHeight + touchSlop) {
                redMask.setVisibility(View.VISIBLE);
                bottomUtils.setVisibility(View.INVISIBLE);
                commitSnapshot();
            }
            // The top grab band wins; otherwise a press within touchSlop of the bottom edge picks
            // it, a press strictly inside picks the whole band, and one above the top band or
            // below the bottom band gives -1 so moves do nothing.
            if (y >= cropY - touchSlop && y <= cropY + touchSlop) {
                dragMode = 0; // Top edge
            } else if (y <= cropY + touchSlop || y >= (cropY + cropHeight) - touchSlop) {
                if (y < (cropY + cropHeight) - touchSlop || y > cropY + cropHeight + touchSlop) {
                    dragMode = -1;
                } else {
                    dragMode = 2; // Bottom edge
                }
            } else {
                dragMode = 1; // Drag body
            }
            lastTouchY = y;
        }
    }

    @Override
    public void setEditing(boolean editing) {
        // editing is passed on as release's skipPreviewSync flag.
        release(editing);
    }

    public void syncHistory() {
        // Updates the activity's undo and redo controls from the current history position.
        activity.updateUndoRedo(historyIndex, history);
    }

    /**
     * Cleans up UI elements, recycles all intermediate bitmaps and restores helper view states.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void release(boolean skipPreviewSync) {
        // Delete each history file from tool_0 up to tool_historyCount.
        for (int i = 0; i <= historyCount; i++) {
            activity.deleteFile("tool_" + i + ".png");
        }
        // -1 also tells a save thread still running to delete its file once written.
        historyIndex = -1;
        if (!skipPreviewSync) activity.refreshToolState();
        activity.refreshToolState();
        workBitmap.recycle();
        originalCopy.recycle();
        // Piece bitmaps exist only while a stretch session is active.
        if (active) {
            if (topBitmap != null) topBitmap.recycle();
            midBitmap.recycle();
            cropBitmap.recycle();
            if (bottomBitmap != null) bottomBitmap.recycle();
        }
        history.clear();
        controlLayout.removeAllViews();
        pageLayout.removeView(controlLayout);
        previewLayout.removeAllViews();
        pageLayout.removeView(previewLayout);
        originalCopy.recycle();
        scaleImage.setPadding(0, 0, 0, 0);
        scaleImage.resetImage();
        seekbarContainer.setVisibility(View.GONE);
        activity.undoButton.setOnClickListener(activity);
        activity.redoButton.setOnClickListener(activity);
        scaleImage.setGestureFlags(true, false);
        seekBar.setOnSeekBarChangeListener(null);
        cancelButton.setOnClickListener(null);
        scaleImage.setOnTouchInterface(null);
        doneButton.setOnClickListener(null);
        activity.beforeView.setOnTouchListener(activity);
        // This is the Done result when Done ran, otherwise the bitmap the constructor received.
        scaleImage.setImageBitmap(sourceBitmap);
        activity.topUtils.setVisibility(View.VISIBLE);
        activity.clearTool();
    }

    /**
     * Finalizes the state of a modification session and pushes it to history list.
     */
    public final void commitSnapshot() {
        // Nothing happens unless a stretch is active, so callers may invoke it before any action.
        if (active) {
            active = false;
            seekBar.setProgress(0);
            progress = 0;
            // Cut off redo steps: with historyIndex now 2 and historyCount 3, tool_2 and tool_3
            // are deleted and the last two entries removed, so the new entry lands at list index 1
            // as step 2.
            historyIndex++;

            // Truncate redo history if a new branch state was created
            for (int i = historyIndex; i <= historyCount; i++) {
                activity.deleteFile("tool_" + i + ".png");
                history.remove(history.size() - 1);
            }
            stepIndex = historyIndex;
            historyCount = historyIndex;
            // Arguments map to topOffset, cropHeight, cropY and imageTop; after onDragEnd's swap
            // they hold the unstretched margin, band height and band top, plus the stretched
            // margin.
            history.add(new EditSnapshot(topOffset, bottomHeight, bottomOffset, imageTop));
            String fileName = "tool_" + historyIndex + ".png";
            // midBitmap is recycled below while the thread may still be writing, so the thread
            // gets its own copy.
            Bitmap bmCopy = midBitmap.copy(Bitmap.Config.ARGB_8888, true);

            // Save the middle slice to internal storage on a background thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Mode 0 is private mode, which overwrites an existing file of the same
                        // name.
                        OutputStream out = activity.openFileOutput(fileName, 0);
                        bmCopy.compress(Bitmap.CompressFormat.PNG, 100, out);
                        bmCopy.recycle();
                        out.close();
                        // historyIndex -1 means release ran while the file was being written.
                        if (historyIndex == -1) activity.deleteFile(fileName);
                    } catch (Exception e) {
                        Log.d("My", "Error (save Bitmap): " + e.getMessage());
                    }
                }
            }).start();

            // Release local active buffers
            if (topBitmap != null) topBitmap.recycle();
            midBitmap.recycle();
            if (bottomBitmap != null) bottomBitmap.recycle();
            cropBitmap.recycle();
        }
    }

    /**
     * Called with the slice bitmap loaded for an undo step; a null bitmap only restores the step index.
     */
    @Override
    public void onBitmapReady(Bitmap bm, int step, int index) {
        // onClick already decremented stepIndex, so this entry holds the geometry of the step
        // being undone.
        if (bm != null) {
            EditSnapshot ss = (EditSnapshot) history.get(stepIndex);
            // Cut the top piece at the stretched margin and draw it back at the unstretched one;
            // its height, cropY - topOffset, is the same before and after a stretch.
            Bitmap topPart = ss.cropY > ss.topOffset ? Bitmap.createBitmap(workBitmap, 0, ss.imageTop, sourceBitmap.getWidth(), ss.cropY - ss.topOffset) : null;
            // The stretched lower piece starts edge-shift rows below the unstretched band end:
            // entry cropY 250, cropHeight 600, topOffset 50 and imageTop 20 give 850 + 30 = 880,
            // and its 200 rows are drawn back at 850.
            Bitmap bottomPart = workBitmap.getHeight() - ss.cropY - ss.cropHeight - ss.topOffset > 0 ? Bitmap.createBitmap(workBitmap, 0, (ss.cropY + ss.cropHeight) - (ss.imageTop - ss.topOffset), sourceBitmap.getWidth(), workBitmap.getHeight() - ss.cropY - ss.cropHeight - ss.topOffset) : null;
            imageTop = ss.topOffset;
            cropY = ss.cropY;
            cropHeight = ss.cropHeight;
            workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (topPart != null) {
                workCanvas.drawBitmap(topPart, 0f, ss.topOffset, null);
                topPart.recycle();
            }
            // The stored unstretched band replaces the stretched one at its original top.
            workCanvas.drawBitmap(bm, 0f, ss.cropY, null);
            bm.recycle();
            if (bottomPart != null) {
                workCanvas.drawBitmap(bottomPart, 0f, ss.cropY + ss.cropHeight, null);
                bottomPart.recycle();
            }
            scaleImage.invalidate();
            historyIndex = index;
            stepIndex = index;
            controlLayout.setTranslationY(canvasTop + (cropY * scaleImage.getCalculatedMinScale()) - handleHalfHeight);
            redMask.getLayoutParams().height = (int) (scaleImage.getCalculatedMinScale() * cropHeight);
            redMask.requestLayout();
            return;
        }
        // A load that returns no bitmap restores the step index so undo and redo work again.
        stepIndex = step;
    }

    /**
     * History entry describing the stretch metrics.
     */
    public class EditSnapshot {
        /**
         * topOffset is the margin before the stretch, imageTop the margin after it, and cropY and
         * cropHeight the band before it.
         */
        public int topOffset;
        public int imageTop;
        public int cropHeight;
        public int cropY;

        /**
         * Parameter order differs from field order: toPos is the unstretched margin, cropHt the
         * band height, fromPos the band top and imgTop the stretched margin.
         */
        public EditSnapshot(int toPos, int cropHt, int fromPos, int imgTop) {
            topOffset = toPos;
            imageTop = imgTop;
            cropHeight = cropHt;
            cropY = fromPos;
        }
    }
}
