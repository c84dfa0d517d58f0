/*
 * Lets the user place a resizable box over the photo and then use a seek bar to squeeze or widen
 * the pixels inside it horizontally through a sine-weighted bitmap mesh. The constructor builds
 * the box from five handle views, makes an editable copy of the photo and attaches the listeners.
 * onTouch moves and resizes the box. The seek bar listener crops the boxed region when a drag
 * starts and redraws it deformed on each progress change. saveState commits a finished
 * deformation: it appends a MeshState and writes the undeformed crop to a numbered PNG on a
 * background thread, and undo and redo reload those files through onBitmapReady. currentIndex,
 * lastIndex and historyIndex must stay in step with the history list and the files, and exitTool
 * deletes the files and detaches every listener.
 */
package app.velnevia.mesh;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f.b.a.a.SharedHelpers;
import app.imageutil.ImageCallback;
import d.v.AppUtil;

import com.drarerix.candy.selfie.beauty.activity.VelneViaActivity;
import com.drarerix.candy.selfie.beauty.controls.ScaleImage;
import com.drarerix.candy.selfie.beauty.controls.StartPointSeekBar;

import sweet.candy.emoji.background.photo.editor.R;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class HipsSlimController implements VelneViaActivity.ToolController, View.OnClickListener, View.OnTouchListener,
        ScaleImage.OnScaleAndMoveListener, ImageCallback {

    public Bitmap originalBitmap; // Trường lưu bitmap gốc

    public VelneViaActivity activity;
    public ScaleImage scaleImage;

    public Bitmap croppedBitmap;
    public float[] mesh; // Mảng chứa tọa độ tạm thời của lưới
    /**
     * Horizontal displacement for each vertex, computed at drag start; only the x slots (even
     * indices) of interior columns are filled, and every other slot stays zero.
     */
    public float[] originalMesh;
    /**
     * Length of mesh and originalMesh, two floats per vertex: (meshRows + 1) * (meshCols + 1) * 2.
     */
    public int meshSize;
    /**
     * Grid limits: the column count is fixed at maxCols, and there is one row per 10 pixels of
     * crop height, up to maxRows.
     */
    public int maxRows = 30;
    public int maxCols = 10;
    public int meshRows;
    public int meshCols;
    /**
     * Box translation captured on ACTION_DOWN; each move is computed from these values plus the
     * raw finger offset, so rounding does not build up across events.
     */
    public float startTranslationX;
    public float startTranslationY;

    public ConstraintLayout bottomUtils;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;

    public ConstraintLayout pageLayout;
    public RelativeLayout seekbarContainer;
    public StartPointSeekBar seekBar;

    public ConstraintLayout meshLayout;

    public ImageView topImage;
    public ImageView bottomImage;
    public ImageView leftImage;
    public ImageView rightImage;
    public ImageView centerImage;
    public float startHeight;
    public float startWidth;
    /**
     * Smallest allowed box size, four times the intrinsic size of a handle icon; the box also
     * starts at this size.
     */
    public int minHeight;
    public int minWidth;
    /**
     * Size of the ScaleImage, read once in the constructor and used as the edge the box may not
     * cross.
     */
    public int canvasHeight;
    public int canvasWidth;

    /**
     * True from a successful crop in onDragStart until the next saveState; while it is true the
     * seek bar deforms croppedBitmap, and a redo tap commits instead of loading.
     */
    public boolean modified;

    /**
     * One MeshState per committed step; entry k-1 belongs to file tool_k.png.
     */
    public List<Object> history = new ArrayList<>();
    /**
     * Step currently drawn on workBitmap; it starts at 0 (no step), and exitTool sets it to -1 so
     * that a background save finishing late deletes its file.
     */
    public int currentIndex;
    /**
     * Highest stored step; the steps above currentIndex up to this one form the redo tail.
     */
    public int lastIndex;

    /**
     * Step being loaded; it differs from currentIndex only while an undo or redo load is pending,
     * and that difference blocks further undo and redo taps.
     */
    public int historyIndex;
    /**
     * Seek bar value at the previous progress callback, so each callback applies only the change
     * since then.
     */
    public long lastProgress;
    /**
     * Image matrix values, used to convert the box position from view space to bitmap pixels.
     */
    public float[] matrixValues = new float[9];
    public float touchDownX;
    public float touchDownY;

    /**
     * Top-left of the cropped region in workBitmap pixels, clamped to zero or more.
     */
    public int cropX;
    public int cropY;

    /**
     * Editable ARGB_8888 copy of originalBitmap that receives every deformation; originalBitmap is
     * left unchanged for the before preview and for cancel.
     */
    public Bitmap workBitmap;
    public Canvas workCanvas;

    public HipsSlimController(Bitmap bitmap, VelneViaActivity activity, ScaleImage scaleImage) {
        this.originalBitmap = bitmap;
        this.activity = activity;
        this.scaleImage = scaleImage;
        this.bottomUtils = (ConstraintLayout) this.activity.findViewById(R.id.mBottomUtils);
        this.cancelButton = (FrameLayout) this.activity.findViewById(R.id.mCancelButton);
        this.doneButton = (FrameLayout) this.activity.findViewById(R.id.mDoneButton);
        this.pageLayout = (ConstraintLayout) this.activity.findViewById(R.id.page);
        this.seekbarContainer = (RelativeLayout) this.activity.findViewById(R.id.seekbarWithTwoIcon);
        this.seekBar = (StartPointSeekBar) this.activity.findViewById(R.id.SWTI_seekbar);

        ((ImageView) this.activity.findViewById(R.id.SWTI_1)).setImageResource(R.drawable.ic_hips_left);
        ((ImageView) this.activity.findViewById(R.id.SWTI_2)).setImageResource(R.drawable.ic_hips_right);

        this.activity.inputLocked = false;

        this.meshLayout = new ConstraintLayout(this.activity);
        this.topImage = new ImageView(this.activity);
        this.topImage.setId(R.id.mTopImage);
        this.topImage.setImageResource(R.drawable.transform_up);

        this.bottomImage = new ImageView(this.activity);
        this.bottomImage.setId(R.id.mBottomImage);
        this.bottomImage.setImageResource(R.drawable.transform_down);

        this.leftImage = new ImageView(this.activity);
        this.leftImage.setId(R.id.mLeftImage);
        this.leftImage.setImageResource(R.drawable.hips_transform_left);

        this.rightImage = new ImageView(this.activity);
        this.rightImage.setId(R.id.mRightImage);
        this.rightImage.setImageResource(R.drawable.hips_transform_right);

        this.centerImage = new ImageView(this.activity);
        this.centerImage.setId(R.id.mCenterImage);

        FrameLayout centerLine = new FrameLayout(this.activity);
        centerLine.setId(R.id.centerLine);
        centerLine.setBackgroundResource(R.drawable.transform_line_center);

        FrameLayout leftRightLine = new FrameLayout(this.activity);
        leftRightLine.setBackgroundResource(R.drawable.hips_transform_line);

        FrameLayout leftLine = new FrameLayout(this.activity);
        leftLine.setId(R.id.lineLeft);
        leftLine.setBackgroundResource(R.drawable.hips_transform_left_line);

        FrameLayout rightLine = new FrameLayout(this.activity);
        rightLine.setId(R.id.lineRight);
        rightLine.setBackgroundResource(R.drawable.hips_transform_right_line);

        // The handle icon size sets the minimum box size; for example, a 48 px icon gives
        // minHeight 192.
        int topIconHeight = this.topImage.getDrawable().getIntrinsicHeight();
        this.minHeight = 4 * topIconHeight;
        this.minWidth = 4 * this.leftImage.getDrawable().getIntrinsicWidth();

        ConstraintLayout.LayoutParams constraintLayoutParams = new ConstraintLayout.LayoutParams(
            Math.round(this.minHeight / 2.5f),
            Math.round(this.minWidth / 2.5f)
        );
        // A constraint value of 0 is the parent id, so these edges are pinned to the parent; as a
        // size, -2 is WRAP_CONTENT and 0 is MATCH_CONSTRAINT.
        constraintLayoutParams.leftToLeft = 0;
        constraintLayoutParams.rightToRight = 0;
        constraintLayoutParams.topToTop = 0;
        constraintLayoutParams.bottomToBottom = 0;

        ConstraintLayout.LayoutParams centerLayoutParams = SharedHelpers.applyAndCreateParams(
            this.centerImage, constraintLayoutParams, -2, -2);
        centerLayoutParams.leftToLeft = 0;
        centerLayoutParams.rightToRight = 0;
        centerLayoutParams.topToTop = 0;

        ConstraintLayout.LayoutParams topLayoutParams = SharedHelpers.applyAndCreateParams(
            this.topImage, centerLayoutParams, -2, -2);
        topLayoutParams.leftToLeft = 0;
        topLayoutParams.rightToRight = 0;
        topLayoutParams.bottomToBottom = 0;

        ConstraintLayout.LayoutParams bottomLayoutParams = SharedHelpers.applyAndCreateParams(
            this.bottomImage, topLayoutParams, -2, -2);
        bottomLayoutParams.topToTop = 0;
        bottomLayoutParams.bottomToBottom = 0;

        ConstraintLayout.LayoutParams leftLayoutParams = SharedHelpers.applyAndCreateParams(
            this.leftImage, bottomLayoutParams, -2, -2);
        leftLayoutParams.rightToRight = 0;
        leftLayoutParams.topToTop = 0;
        leftLayoutParams.bottomToBottom = 0;

        ConstraintLayout.LayoutParams rightLayoutParams = SharedHelpers.applyAndCreateParams(
            this.rightImage, leftLayoutParams, -2, 0);
        rightLayoutParams.leftToLeft = 0;
        rightLayoutParams.rightToRight = 0;
        rightLayoutParams.topToTop = 0;
        rightLayoutParams.bottomToBottom = 0;
        // Insets the center line by half the top icon height at its top and bottom.
        int margin = topIconHeight / 2;
        rightLayoutParams.bottomMargin = margin;
        rightLayoutParams.topMargin = margin;

        centerLine.setLayoutParams(rightLayoutParams);

        ConstraintLayout.LayoutParams leftLineLayoutParams = new ConstraintLayout.LayoutParams(-2, 0);
        leftLineLayoutParams.topToTop = centerLine.getId();
        leftLineLayoutParams.bottomToBottom = centerLine.getId();
        leftLine.setLayoutParams(leftLineLayoutParams);

        ConstraintLayout.LayoutParams rightLineLayoutParams = new ConstraintLayout.LayoutParams(-2, 0);
        rightLineLayoutParams.topToTop = centerLine.getId();
        rightLineLayoutParams.bottomToBottom = centerLine.getId();
        rightLineLayoutParams.rightToRight = 0;
        rightLine.setLayoutParams(rightLineLayoutParams);

        ConstraintLayout.LayoutParams meshLineLayoutParams = new ConstraintLayout.LayoutParams(0, -2);
        meshLineLayoutParams.topToTop = 0;
        meshLineLayoutParams.bottomToBottom = 0;
        meshLineLayoutParams.leftToLeft = 0;
        meshLineLayoutParams.rightToRight = 0;
        leftRightLine.setLayoutParams(meshLineLayoutParams);

        // Views added later are drawn above earlier ones, so the lines go first and the handles
        // last.
        this.meshLayout.addView(leftLine);
        this.meshLayout.addView(rightLine);
        this.meshLayout.addView(centerLine);
        this.meshLayout.addView(leftRightLine);
        this.meshLayout.addView(this.topImage);
        this.meshLayout.addView(this.rightImage);
        this.meshLayout.addView(this.bottomImage);
        this.meshLayout.addView(this.leftImage);
        this.meshLayout.addView(this.centerImage);

        ConstraintLayout.LayoutParams meshLayoutParams = new ConstraintLayout.LayoutParams(this.minWidth, this.minHeight);
        this.meshLayout.setLayoutParams(meshLayoutParams);

        // Index 1 places the box directly above the first child of the page layout.
        this.pageLayout.addView(this.meshLayout, 1);

        // Read at construction, so scaleImage must already be laid out; with zero sizes, every
        // move bound in onTouch fails.
        this.canvasWidth = this.scaleImage.getWidth();
        this.canvasHeight = this.scaleImage.getHeight();

        // Centers the box on the image view.
        this.meshLayout.setTranslationX((this.canvasWidth - meshLayoutParams.width) / 2.0f);
        this.meshLayout.setTranslationY((this.canvasHeight - meshLayoutParams.height) / 2.0f);

        this.topImage.setOnTouchListener(this);
        this.bottomImage.setOnTouchListener(this);
        this.leftImage.setOnTouchListener(this);
        this.rightImage.setOnTouchListener(this);
        this.centerImage.setOnTouchListener(this);

        // The copy must be mutable so that workCanvas can draw the deformed regions into it.
        this.workBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.workCanvas = new Canvas(this.workBitmap);

        this.activity.undoButton.setOnClickListener(this);
        this.activity.redoButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.activity.beforeView.setOnTouchListener(new PreviewTouchListener(this));

        ((TextView) this.activity.findViewById(R.id.nameOfTool)).setText(this.activity.getResources().getString(R.string.hips));
        // The seek bar starts at 0, which means no deformation.
        this.seekBar.setProgress(0.0d);
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.seekbarContainer.setVisibility(View.VISIBLE);
        this.scaleImage.setImageBitmap(this.workBitmap);
        this.scaleImage.setOnScaleAndMoveInterface(this);
        this.activity.topUtils.setVisibility(View.GONE);
        this.activity.refreshToolState();
    }

    @Override
    public void onClick(View v) {
        // Undo and redo state is refreshed first, from the values as they are before this click
        // changes them.
        this.activity.updateUndoRedo(this.currentIndex, this.history);

        int id = v.getId();
        // Cancel exits without applying, Done passes the edited copy to the activity, and Redo and
        // Undo step through the history.
        if (id != R.id.mCancelButton) {
            if (id != R.id.mDoneButton) {
                if (id != R.id.mRedoButton) {
                    if (id == R.id.mUndoButton) {
                        // Commits any pending deformation first, so that it becomes the step this
                        // undo reverts.
                        saveState();
                        // Acts only when no load is pending (historyIndex equals currentIndex) and
                        // there is a step to undo.
                        if (this.historyIndex == this.currentIndex && this.historyIndex > 0) {
                            this.activity.refreshToolState();

                            this.activity.refreshToolState();
                            // historyIndex moves now so that further taps are ignored until
                            // onBitmapReady; for example, from step 3 it becomes 2, and
                            // tool_3.png, the undeformed region saved for step 3, is loaded.
                            int oldIndex = this.historyIndex;
                            this.historyIndex = oldIndex - 1;
                            AppUtil.loadBitmapAsync(oldIndex, this.historyIndex,
                                    "tool_" + (this.historyIndex + 1) + ".png",
                                    this,
                                    this.activity);
                            return;
                        }
                    }
                    return;
                } else if (this.historyIndex == this.currentIndex) {
                    int i = this.historyIndex;
                    if (i < this.lastIndex) {
                        this.activity.refreshToolState();
                        this.activity.refreshToolState();
                        // When a deformation is pending, redo commits it instead, which also drops
                        // the redo tail; otherwise it loads tool_(N+1).png to reapply step N+1.
                        if (!this.modified) {
                            int oldIndex = this.historyIndex;
                            this.historyIndex = oldIndex + 1;
                            AppUtil.loadBitmapAsync(oldIndex, this.historyIndex,
                                    SharedHelpers.appendAndBuild(new StringBuilder().append("tool_"), this.historyIndex, ".png"),
                                    this, this.activity);

                            return;
                        }
                        saveState();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            this.activity.hideUndoRedo();
            this.activity.applyBitmap(this.workBitmap);
            return;
        }
        this.activity.hideUndoRedo();
        exitTool(false);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void exitTool(boolean applied) {
        // Deletes every saved step file, from tool_0 through tool_lastIndex.
        for (int i = 0; i <= this.lastIndex; i++) {
            this.activity.deleteFile(new StringBuilder().append("tool_").append(i).append(".png").toString());
        }
        // -1 tells a save still running on its background thread to delete its file after writing
        // it.
        this.currentIndex = -1;
        Bitmap bitmap = this.croppedBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.croppedBitmap.recycle();
        }
        if (!applied) {
            this.activity.refreshToolState();
        }
        this.activity.refreshToolState();

        // The edited copy is released, and the view is switched back to originalBitmap below.
        this.workBitmap.recycle();

        this.meshLayout.removeAllViews();
        this.pageLayout.removeView(this.meshLayout);

        this.history.clear();

        this.topImage.setOnTouchListener(null);
        this.bottomImage.setOnTouchListener(null);
        this.leftImage.setOnTouchListener(null);
        this.rightImage.setOnTouchListener(null);
        this.centerImage.setOnTouchListener(null);

        this.seekbarContainer.setVisibility(View.GONE);
        // Gives the undo and redo buttons and the before view back to the activity's own
        // listeners.
        this.activity.undoButton.setOnClickListener(this.activity);
        this.activity.redoButton.setOnClickListener(this.activity);
        this.seekBar.setOnSeekBarChangeListener(null);
        this.scaleImage.setOnScaleAndMoveInterface(null);
        this.cancelButton.setOnClickListener(null);
        this.doneButton.setOnClickListener(null);
        this.activity.beforeView.setOnTouchListener(this.activity);
        this.scaleImage.setImageBitmap(this.originalBitmap);
        this.activity.topUtils.setVisibility(View.VISIBLE);
        this.activity.clearTool();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are used because the touched handle moves together with the box.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchDownX = event.getRawX();
            this.touchDownY = event.getRawY();
            this.startTranslationX = this.meshLayout.getTranslationX();
            this.startTranslationY = this.meshLayout.getTranslationY();
            this.startWidth = this.meshLayout.getWidth();
            this.startHeight = this.meshLayout.getHeight();
            this.bottomUtils.setVisibility(View.GONE);
            this.seekBar.setEnabled(false);
            // Commits any pending deformation before the box moves, because that crop belongs to
            // the old box position.
            saveState();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            switch (v.getId()) {
                case R.id.mBottomImage:
                    // Bottom handle: dragging down raises the height, kept between minHeight and
                    // the canvas bottom.
                    int bottomHeight = (int) ((this.startHeight + event.getRawY()) - this.touchDownY);
                    if (bottomHeight >= this.minHeight && bottomHeight <= this.canvasHeight - this.startTranslationY) {
                        this.meshLayout.getLayoutParams().height = bottomHeight;
                        this.meshLayout.requestLayout();
                        break;
                    }
                    break;
                case R.id.mCenterImage:
                    // Center handle: moves the whole box, clamping each axis separately so the box
                    // stays inside the canvas.
                    float centerX = (this.startTranslationX + event.getRawX()) - this.touchDownX;
                    float centerY = (this.startTranslationY + event.getRawY()) - this.touchDownY;
                    if (centerX >= 0.0f && centerX <= this.canvasWidth - this.startWidth) {
                        this.meshLayout.setTranslationX(centerX);
                    }
                    if (centerY >= 0.0f && centerY <= this.canvasHeight - this.startHeight) {
                        this.meshLayout.setTranslationY(centerY);
                        break;
                    }
                    break;
                case R.id.mLeftImage:
                    // Left handle: for example, a 30 px drag to the left (deltaX -30) widens the
                    // box by 30 and shifts its translation by -30, so the right edge stays fixed;
                    // the upper bound keeps the left edge at 0 or beyond.
                    float deltaX = event.getRawX() - this.touchDownX;
                    int leftWidth = (int) (this.startWidth - deltaX);
                    if (leftWidth >= this.minWidth && leftWidth <= this.startWidth + this.startTranslationX) {
                        this.meshLayout.getLayoutParams().width = leftWidth;
                        this.meshLayout.setTranslationX(this.startTranslationX + deltaX);
                        this.meshLayout.requestLayout();
                        break;
                    }
                    break;
                case R.id.mRightImage:
                    // Right handle: dragging right raises the width, up to the canvas right edge.
                    int rightWidth = (int) ((this.startWidth + event.getRawX()) - this.touchDownX);
                    if (rightWidth >= this.minWidth && rightWidth <= this.canvasWidth - this.startTranslationX) {
                        this.meshLayout.getLayoutParams().width = rightWidth;
                        this.meshLayout.requestLayout();
                        break;
                    }
                    break;
                case R.id.mTopImage:
                    // Top handle: works like the left handle but vertically, keeping the bottom
                    // edge fixed.
                    float topDeltaY = event.getRawY() - this.touchDownY;
                    int topHeight = (int) (this.startHeight - topDeltaY);
                    if (topHeight >= this.minHeight && topHeight <= this.startHeight + this.startTranslationY) {
                        this.meshLayout.getLayoutParams().height = topHeight;
                        this.meshLayout.setTranslationY(this.startTranslationY + topDeltaY);
                        this.meshLayout.requestLayout();
                        break;
                    }
                    break;
            }
            return true;
        } else if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        this.bottomUtils.setVisibility(View.VISIBLE);
        this.seekBar.setEnabled(true);
        return true;
    }

    public StartPointSeekBar.OnSeekBarDragListener seekBarListener = new StartPointSeekBar.OnSeekBarDragListener() {

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void onDragEnd(StartPointSeekBar bar) {
            // When the box was too small to crop, the bar snaps back to 0 so it never shows a
            // value that had no effect.
            if (!modified) {
                seekBar.setProgress(0.0d);
            }
            meshLayout.setVisibility(View.VISIBLE);
            activity.updateUndoRedo(currentIndex, history);
        }

        @Override
        public void onProgressChanged(StartPointSeekBar bar, long progress) {
            // Without a crop (modified false), progress changes do nothing.
            int i = 0;
            if (modified) {
                long previousProgress = lastProgress;
                lastProgress = progress;
                // Only the even indices, the x coordinates, change; the y values keep their grid
                // positions, so the effect is purely horizontal. Each x is recomputed from its
                // originalMesh displacement, the progress change since the last callback, 50 and
                // its current value.
                while (i < meshSize) {
                    mesh[i] = SharedHelpers.mapProgress(originalMesh[i], progress - previousProgress, 50.0f, mesh[i]);
                    i += 2;
                }
                // Each frame redraws from the undeformed croppedBitmap using the current mesh, and
                // the result is drawn onto workBitmap at cropX, cropY.
                Bitmap deformedBitmap = Bitmap.createBitmap(croppedBitmap.getWidth(), croppedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(deformedBitmap);
                canvas.drawBitmapMesh(croppedBitmap, meshCols, meshRows, mesh, 0, null, 0, null);
                workCanvas.drawBitmap(deformedBitmap, cropX, cropY, null);
                deformedBitmap.recycle();
                scaleImage.invalidate();
            }
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void onDragStart(StartPointSeekBar bar) {
            // The box is hidden while the bar is dragged.
            meshLayout.setVisibility(View.INVISIBLE);
            // Only the first drag after a commit crops; later drags reuse the same crop and mesh
            // until saveState.
            if (!modified) {
                lastProgress = 0;
                scaleImage.getImageMatrix().getValues(matrixValues);
                // Converts the box's view position to bitmap pixels by subtracting the image
                // translation (and the top padding for y), then dividing by the scale; for
                // example, a box at x 300 with translation 100 and scale 2 gives cropX 100.
                cropX = Math.round((meshLayout.getTranslationX() - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X]);
                cropY = Math.round(((meshLayout.getTranslationY() - matrixValues[Matrix.MTRANS_Y]) - scaleImage.getPaddingTop()) / matrixValues[Matrix.MSCALE_Y]);
                int cropWidth = Math.round(meshLayout.getWidth() / matrixValues[Matrix.MSCALE_X]);
                int cropHeight = Math.round(meshLayout.getHeight() / matrixValues[Matrix.MSCALE_Y]);
                // halfWidth and sinY are half the unclipped box size, and endX is the box center
                // in crop coordinates.
                float halfWidth = ((float) cropWidth) / 2.0f;
                float sinY = ((float) cropHeight) / 2.0f;
                float endX = halfWidth;
                float startY = 0.0f;
                // When the box hangs off the left side, the crop is cut at 0 and endX shifts by
                // the same amount, so it still points at the same center pixel.
                if (cropX < 0) {
                    cropWidth += cropX;
                    endX += (float) cropX;
                    cropX = 0;
                }
                // When the box hangs off the top, startY records the rows cut away, so the sine is
                // still measured from the real top of the box.
                if (cropY < 0) {
                    startY = (float) (-cropY);
                    cropHeight += cropY;
                    cropY = 0;
                }
                // Clips the crop at the right and bottom edges of the bitmap.
                cropWidth = Math.min(cropWidth, workBitmap.getWidth() - cropX);
                cropHeight = Math.min(cropHeight, workBitmap.getHeight() - cropY);
                // Regions narrower or shorter than 50 px are skipped, and modified stays false.
                if (cropWidth >= 50 && cropHeight >= 50) {
                    croppedBitmap = Bitmap.createBitmap(workBitmap, cropX, cropY, cropWidth, cropHeight);
                    // For example, a 200x150 crop gives meshCols 10, step 20, meshRows min(15, 30)
                    // = 15, meshScaleY 10, and 16*11*2 = 352 floats.
                    float meshScaleX = ((float) cropWidth) / ((float) maxCols);
                    float step = meshScaleX;
                    meshCols = maxCols;
                    meshRows = Math.min(cropHeight / 10, maxRows);
                    float meshScaleY = ((float) cropHeight) / ((float) meshRows);
                    int length = (meshRows + 1) * ((meshCols + 1) * 2);
                    meshSize = length;
                    mesh = new float[length];
                    originalMesh = new float[length];
                    // Vertex i/2 sits at column x and row y of a regular grid.
                    for (int i = 0; i < meshSize; i += 2) {
                        int x = (i / 2) % (meshCols + 1);
                        int y = (i / 2) / (meshCols + 1);
                        float px = ((float) x) * step;
                        float py = ((float) y) * meshScaleY;
                        mesh[i] = px;
                        mesh[i + 1] = py;
                        // Horizontal push per vertex: sine-shaped over the box height, none on the left and right edges
                        if (!(x == 0 || x == meshCols)) {
                            float[] fArr = originalMesh;
                            double d = (double) (py + startY);
                            double d2 = (double) (sinY * 2.0f);
                            // The displacement grows linearly with distance from the box center,
                            // reaching step times the sine at the box sides; the sine is 0 at the
                            // box top and bottom and 1 at mid-height.
                            fArr[i] = (px - endX) * ((float) Math.sin(d * 3.141592653589793d / d2) * step) / halfWidth;
                        }
                    }
                    modified = true;
                }
            }
        }
    };

    /**
     * Commits only when modified is set and the bar is not at 0; in either case modified is
     * cleared, so the next drag crops again.
     */
    public final void saveState() {
        if (this.modified) {
            this.modified = false;
            if (this.seekBar.getProgress() != 0) {
                this.currentIndex++;
                // Drops the redo tail; for example, after undoing from step 4 to step 2 (lastIndex
                // 4), currentIndex becomes 3 and the loop deletes tool_3 and tool_4 and removes
                // two history entries, leaving two before the new entry is added.
                for (int i = this.currentIndex; i <= this.lastIndex; i++) {
                    this.activity.deleteFile(new StringBuilder().append("tool_").append(i).append(".png").toString());

                    List<Object> list = this.history;
                    list.remove(list.size() - 1);
                }

                // The file holds the undeformed crop: redo deforms it again, and undo draws it
                // back unchanged.
                final Bitmap outBitmap = this.croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.croppedBitmap.recycle();
                this.history.add(new MeshState(
                    this.mesh.clone(),
                    this.cropX,
                    this.cropY,
                    this.meshCols,
                    this.meshRows
                ));

                this.lastIndex = this.currentIndex;
                this.historyIndex = this.lastIndex;

                // The bar returns to 0, so the next deformation starts with no offset.
                this.seekBar.setProgress(0.0d);

                final String tempFilename = SharedHelpers.appendAndBuild(new StringBuilder().append("tool_"), this.currentIndex, ".png");

                // The Handler is bound to the calling thread's looper, so the copy is recycled on
                // that thread after the write finishes.
                final Handler mainThreadHandler = new Handler();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            OutputStream fileOutputStream = activity.openFileOutput(tempFilename, 0);
                            outBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.close();
                            // exitTool may have run during the write; currentIndex -1 means the
                            // file must not be left behind.
                            if (currentIndex == -1) {
                                activity.deleteFile(tempFilename);
                            }
                        } catch (Exception e) {
                            Log.d("My", new StringBuilder().append("Error (save Bitmap): ").append(e.getMessage()).toString());
                        }
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                outBitmap.recycle();
                            }
                        });
                    }
                }).start();
            }
        }
    }

    @Override
    public void onBitmapReady(Bitmap originalBitmap, int sourceIndex, int targetIndex) {
        if (originalBitmap != null) {
            // Redo: the file is the undeformed crop of step targetIndex, so it is deformed again
            // with mesh entry targetIndex - 1 and drawn at that entry's offsets; the currentIndex
            // check drops a result that no longer applies.
            if (targetIndex > sourceIndex && this.currentIndex < targetIndex) {
                Bitmap deformedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas raisedCanvas = new Canvas(deformedBitmap);
                MeshState meshState = (MeshState) this.history.get(targetIndex - 1);
                int meshCols = meshState.meshCols;
                int meshRows = meshState.meshRows;
                float[] meshVertices = meshState.vertices;
                float startX = meshState.offsetX;
                float startY = meshState.offsetY;
                raisedCanvas.drawBitmapMesh(originalBitmap, meshCols, meshRows, meshVertices, 0, null, 0, null);
                this.workCanvas.drawBitmap(deformedBitmap, startX, startY, null);
                deformedBitmap.recycle();
                this.currentIndex = targetIndex;
                this.historyIndex = targetIndex;
            } else if (targetIndex < sourceIndex && targetIndex < this.currentIndex) {
                this.workCanvas.drawBitmap(originalBitmap,
                        ((MeshState) this.history.get(targetIndex)).offsetX,
                        ((MeshState) this.history.get(targetIndex)).offsetY,
                        null);
                this.currentIndex = targetIndex;
                this.historyIndex = targetIndex;
            }
            this.scaleImage.invalidate();
            originalBitmap.recycle();
        } else {
            // After a failed load, historyIndex returns to sourceIndex so that undo and redo work
            // again.
            this.historyIndex = sourceIndex;
        }
    }

    @Override
    public void onTransformEnd(float scale, float transX, float transY, float degrees) {
        // Finishing a pinch or pan commits any pending deformation, because its crop was computed
        // from the old image matrix.
        saveState();
    }

    @Override
    public void setEditing(boolean applied) {
        exitTool(applied);
    }

    /**
     * One committed step: the deformed mesh, where its crop sits in workBitmap, and the grid size
     * needed to redraw it.
     */
    public class MeshState {
        public float[] vertices;
        public float offsetX;
        public float offsetY;
        public int meshCols;
        public int meshRows;

        public MeshState(float[] vertices, float offsetX, float offsetY, int meshCols, int meshRows) {
            this.vertices = vertices;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.meshCols = meshCols;
            this.meshRows = meshRows;
        }
    }
}
