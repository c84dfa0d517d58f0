/*
 * Runs a local warp tool over a photo: a draggable, resizable frame of handle views sits above the
 * image, and dragging the seek bar bends the framed part of a working copy of the bitmap with a
 * mesh. Starting a seek drag crops the framed pixels and builds a grid whose inner columns get a
 * sine-shaped sideways offset profile; each progress change redraws the warped crop into
 * workBitmap. commitEdit writes the unwarped crop to a numbered PNG and records its mesh in
 * history, and undo/redo load those files back through onBitmapReady. Cancel tears everything down
 * via restoreOriginal; Done hands workBitmap to the activity.
 */
package app.velnevia.mesh;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.imageutil.ImageCallback;
import d.v.AppUtil;
import f.b.a.a.SharedHelpers;

import com.drarerix.candy.selfie.beauty.activity.VelneViaActivity;
import com.drarerix.candy.selfie.beauty.controls.ScaleImage;
import com.drarerix.candy.selfie.beauty.controls.StartPointSeekBar;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class VelneViaTool implements
        VelneViaActivity.ToolController, View.OnClickListener, View.OnTouchListener,
        ScaleImage.OnScaleAndMoveListener, ImageCallback {
    /**
     * Caps for the warp grid: columns are always set to maxMeshColumns, and rows to at most
     * maxMeshRows, one row per 10 crop pixels.
     */
    public int maxMeshRows = 30;
    public int maxMeshColumns = 10;
    /**
     * Interleaved x,y positions of the (meshRows+1)*(meshColumns+1) grid points, in crop-bitmap
     * pixels, in the layout drawBitmapMesh expects.
     */
    public float[] meshVertices;
    /**
     * Per-vertex x offset profile; only the x slots of interior columns are non-zero, so the
     * crop's side edges and all y values stay put.
     */
    public float[] originalMesh;
    public Bitmap originalBitmap;
    public Bitmap workBitmap;
    /**
     * Unwarped pixels under the frame, taken when a seek drag starts; every progress update warps
     * from this, so updates never stack on each other.
     */
    public Bitmap cropBitmap;
    public Canvas workCanvas;
    /**
     * One MeshState per committed edit; entry k-1 belongs to file tool_k.png, which holds the
     * pixels from before edit k.
     */
    public List<Object> history = new ArrayList();
    /**
     * Number of the last applied edit: 0 before any edit and -1 after teardown.
     */
    public int currentIndex;
    /**
     * Edit an undo or redo load is heading to; it equals currentIndex when no load is pending.
     */
    public int historyIndex;
    /**
     * Number of floats in meshVertices and in originalMesh.
     */
    public int meshLength;
    /**
     * Highest step number that has a saved file.
     */
    public int lastIndex;
    /**
     * Top-left corner of cropBitmap inside workBitmap, in bitmap pixels.
     */
    public int offsetX;
    public int offsetY;
    public int meshRows;
    public int meshColumns;
    public ConstraintLayout meshLayout;
    public ImageView topImage;
    public ImageView bottomImage;
    public ImageView leftImage;
    public ImageView rightImage;
    public ImageView centerImage;
    /**
     * Holds the previous seek bar progress, not a time, so each update can work from the change
     * since the last one.
     */
    public long lastSeekTime;
    /**
     * Smallest allowed frame size, derived from the arrow handle drawables in the constructor.
     */
    public int minHeight;
    public int minWidth;
    /**
     * Frame translation, raw touch point and frame size captured on ACTION_DOWN; moves are
     * computed from these, so they do not drift.
     */
    public float startTranslationX;
    public float startTranslationY;
    public float touchDownX;
    public float touchDownY;
    /**
     * scaleImage size read once in the constructor; it bounds frame moves and resizes.
     */
    public int imageHeight;
    public int imageWidth;
    public float startHeight;
    public float startWidth;
    public VelneViaActivity activity;
    public ConstraintLayout bottomUtils;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;
    public ConstraintLayout pageLayout;
    public ScaleImage scaleImage;
    public RelativeLayout seekbarLayout;
    public StartPointSeekBar seekBar;
    /**
     * True while a crop and mesh are prepared but not yet committed.
     */
    public boolean changed;
    /**
     * Scratch buffer for the image matrix: scale sits at indices 0 and 4, translation at 2 and 5.
     */
    public float[] matrixValues = new float[9];

    /**
     * Snapshot of one committed edit: the mesh and where its crop sat, enough to redo it from the
     * saved pre-edit pixels.
     */
    public class MeshState {
        public float[] vertices;
        public float offsetX;
        public float offsetY;
        public int columns;
        public int rows;

        public MeshState(float[] vertices, float offsetX, float offsetY, int columns, int rows) {
            this.vertices = vertices;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.columns = columns;
            this.rows = rows;
        }
    }

    /**
     * scaleImage should already be laid out, since its width and height are read here to centre
     * the frame, which starts at its minimum size.
     */
    public VelneViaTool(Bitmap bitmap, VelneViaActivity activity,
                        ScaleImage scaleImage) {
        originalBitmap = bitmap;
        this.activity = activity;
        this.scaleImage = scaleImage;
        bottomUtils = (ConstraintLayout) activity.findViewById(R.id.mBottomUtils);
        cancelButton = (FrameLayout) this.activity.findViewById(R.id.mCancelButton);
        doneButton = (FrameLayout) this.activity.findViewById(R.id.mDoneButton);
        pageLayout = (ConstraintLayout) this.activity.findViewById(R.id.page);
        seekbarLayout = (RelativeLayout) this.activity.findViewById(R.id.seekbarWithTwoIcon);
        seekBar = (StartPointSeekBar) activity.findViewById(R.id.SWTI_seekbar);
        ((ImageView) activity.findViewById(R.id.SWTI_1)).setImageResource(R.drawable.ic_waist_left);
        ((ImageView) activity.findViewById(R.id.SWTI_2)).setImageResource(R.drawable.ic_waist_right);
        this.activity.inputLocked = false;
        meshLayout = new ConstraintLayout(this.activity);
        topImage = new ImageView(this.activity);
        topImage.setId(R.id.mTopImage);
        topImage.setImageResource(R.drawable.transform_up);
        bottomImage = new ImageView(this.activity);
        bottomImage.setId(R.id.mBottomImage);
        bottomImage.setImageResource(R.drawable.transform_down);
        leftImage = new ImageView(this.activity);
        leftImage.setId(R.id.mLeftImage);
        leftImage.setImageResource(R.drawable.transform_left);
        rightImage = new ImageView(this.activity);
        rightImage.setId(R.id.mRightImage);
        rightImage.setImageResource(R.drawable.transform_right);
        centerImage = new ImageView(this.activity);
        centerImage.setId(R.id.mCenterImage);
        centerImage.setImageResource(R.drawable.transform_move);
        FrameLayout centerLine = new FrameLayout(this.activity);
        centerLine.setId(R.id.centerLine);
        centerLine.setBackgroundResource(R.drawable.transform_line_center);
        FrameLayout leftLine = new FrameLayout(this.activity);
        leftLine.setId(R.id.lineLeft);
        leftLine.setBackgroundResource(R.drawable.transform_line_left);
        FrameLayout rightLine = new FrameLayout(this.activity);
        rightLine.setId(R.id.lineRight);
        rightLine.setBackgroundResource(R.drawable.transform_line_right);
        int frameHalfHeight = topImage.getDrawable().getIntrinsicHeight();
        // The minimum frame is four up-arrow heights tall and three left-arrow widths wide.
        minHeight = topImage.getDrawable().getIntrinsicHeight() * 4;
        minWidth = leftImage.getDrawable().getIntrinsicWidth() * 3;
        ConstraintLayout.LayoutParams topImageParams =
                new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0 is ConstraintLayout's parent id. The constraints set before each applyAndCreateParams
        // call go in with the handle passed to it, and the returned params are filled in for the
        // next one: centred, top, bottom, left line, right line.
        topImageParams.leftToLeft = 0;
        topImageParams.rightToRight = 0;
        topImageParams.topToTop = 0;
        topImageParams.bottomToBottom = 0;
        topImageParams = SharedHelpers.applyAndCreateParams(centerImage, topImageParams, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topImageParams.leftToLeft = 0;
        topImageParams.rightToRight = 0;
        topImageParams.topToTop = 0;
        topImageParams = SharedHelpers.applyAndCreateParams(topImage, topImageParams, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topImageParams.leftToLeft = 0;
        topImageParams.rightToRight = 0;
        topImageParams.bottomToBottom = 0;
        ConstraintLayout.LayoutParams bottomImageParams = SharedHelpers.applyAndCreateParams(bottomImage, topImageParams, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomImageParams.leftToRight = leftLine.getId();
        bottomImageParams.rightToRight = leftLine.getId();
        bottomImageParams.topToTop = centerLine.getId();
        bottomImageParams.bottomToBottom = centerLine.getId();
        ConstraintLayout.LayoutParams leftImageParams = SharedHelpers.applyAndCreateParams(leftImage, bottomImageParams, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftImageParams.leftToLeft = rightLine.getId();
        leftImageParams.rightToLeft = rightLine.getId();
        leftImageParams.topToTop = centerLine.getId();
        leftImageParams.bottomToBottom = centerLine.getId();
        ConstraintLayout.LayoutParams rightImageParams = SharedHelpers.applyAndCreateParams(rightImage, leftImageParams, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        rightImageParams.leftToLeft = 0;
        rightImageParams.rightToRight = 0;
        rightImageParams.topToTop = 0;
        rightImageParams.bottomToBottom = 0;
        // Height 0 is match-constraint, so centerLine spans the frame height minus half an arrow
        // height at each end.
        rightImageParams.bottomMargin = frameHalfHeight / 2;
        rightImageParams.topMargin = frameHalfHeight / 2;
        centerLine.setLayoutParams(rightImageParams);
        // Side lines follow centerLine's vertical extent; the right one is pinned to the frame's
        // right edge.
        ConstraintLayout.LayoutParams leftLineParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        leftLineParams.topToTop = centerLine.getId();
        leftLineParams.bottomToBottom = centerLine.getId();
        leftLine.setLayoutParams(leftLineParams);
        ConstraintLayout.LayoutParams rightLineParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        rightLineParams.topToTop = centerLine.getId();
        rightLineParams.bottomToBottom = centerLine.getId();
        rightLineParams.rightToRight = 0;
        rightLine.setLayoutParams(rightLineParams);
        meshLayout.addView(leftLine);
        meshLayout.addView(rightLine);
        meshLayout.addView(centerLine);
        meshLayout.addView(topImage);
        meshLayout.addView(rightImage);
        meshLayout.addView(bottomImage);
        meshLayout.addView(leftImage);
        meshLayout.addView(centerImage);
        ViewGroup.LayoutParams rootParams = new ConstraintLayout.LayoutParams(minWidth, minHeight);
        meshLayout.setLayoutParams(rootParams);
        // Index 1 places the frame just above the page's first child.
        pageLayout.addView(meshLayout, 1);
        imageWidth = this.scaleImage.getWidth();
        imageHeight = this.scaleImage.getHeight();
        // Centres the frame over the image view; for example, a 1080-wide view and a 300-wide
        // frame give 390.
        meshLayout.setTranslationX((float) (imageWidth - rootParams.width) / 2.0F);
        meshLayout.setTranslationY((float) (imageHeight - rootParams.height) / 2.0F);
        topImage.setOnTouchListener(this);
        bottomImage.setOnTouchListener(this);
        leftImage.setOnTouchListener(this);
        rightImage.setOnTouchListener(this);
        centerImage.setOnTouchListener(this);
        // All warps are drawn into this mutable copy, leaving originalBitmap for the before view
        // and for cancel.
        workBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        workCanvas = new Canvas(workBitmap);
        // Takes over these controls; restoreOriginal hands undo, redo and the before view back to
        // the activity.
        this.activity.undoButton.setOnClickListener(this);
        this.activity.redoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        this.activity.beforeView.setOnTouchListener(new UndoTouchListener(this));
        ((TextView) this.activity.findViewById(R.id.nameOfTool))
                .setText(this.activity.getResources().getString(R.string.enhance));
        // Progress starts at 0, which commitEdit reads as nothing to save.
        seekBar.setProgress(0.0);
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekbarLayout.setVisibility(View.VISIBLE);
        this.scaleImage.setImageBitmap(workBitmap);
        this.scaleImage.setOnScaleAndMoveInterface(this);
        this.activity.topUtils.setVisibility(View.GONE);
        this.activity.refreshToolState();
    }

    @Override
    public void onClick(View v) {     // Undo ,Redo, Cancel, Done
        activity.updateUndoRedo(currentIndex, history);
        switch (v.getId()) {
            case R.id.mCancelButton: //cancel
                activity.hideUndoRedo();
                restoreOriginal(false);
                break;
            case R.id.mDoneButton: //done
                activity.hideUndoRedo();
                activity.applyBitmap(workBitmap);
                break;
            case R.id.mRedoButton:
                // Redo needs no pending load and a saved step above the current one. An
                // uncommitted warp is committed instead, which drops the redo tail; otherwise the
                // next file is loaded, so historyIndex 1 with lastIndex 2 loads tool_2.png.
                if (historyIndex == currentIndex && historyIndex < lastIndex) {
                    activity.refreshToolState();
                    activity.refreshToolState();
                    if (changed) {
                        commitEdit();
                        break;
                    } else {
                        historyIndex++;
                        AppUtil.loadBitmapAsync(currentIndex, historyIndex, SharedHelpers.appendAndBuild(SharedHelpers.builderOf("tool_"), historyIndex, ".png"), this, activity);
                        break;
                    }
                }
                return;
            case R.id.mUndoButton:
                // Any open warp first becomes its own step, so this undo removes it.
                commitEdit();
                if (historyIndex == currentIndex && historyIndex > 0) {
                    // Arguments are evaluated left to right, so historyIndex is already
                    // decremented when the name is built: historyIndex 2 passes 1 and loads
                    // tool_2.png, the pre-edit pixels of edit 2.
                    AppUtil.loadBitmapAsync(currentIndex, --historyIndex, SharedHelpers.builderOf("tool_").append(historyIndex + 1).append(".png").toString(), this, activity);
                    activity.refreshToolState();
                    activity.refreshToolState();
                    break;
                }
                return;
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // The down point and frame geometry are stored so every move is measured from them. Bottom
        // controls and the seek bar are off while the frame is dragged, and an open warp is
        // committed because its crop offset belongs to the old frame position.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getRawX();
            touchDownY = event.getRawY();
            startTranslationX = meshLayout.getTranslationX();
            startTranslationY = meshLayout.getTranslationY();
            startWidth = meshLayout.getWidth();
            startHeight = meshLayout.getHeight();
            bottomUtils.setVisibility(View.GONE);
            seekBar.setEnabled(false);
            commitEdit();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            switch (v.getId()) {
                case R.id.mBottomImage:
                    // Height grows with a downward drag, must stay at least minHeight and must end
                    // no lower than the image bottom; startHeight 200 dragged down 30 gives 230.
                    int deltaHeight = (int) ((startHeight + event.getRawY()) - touchDownY);
                    if (deltaHeight >= minHeight && ((float) deltaHeight) <= ((float) imageHeight) - startTranslationY) {
                        meshLayout.getLayoutParams().height = deltaHeight;
                        meshLayout.requestLayout();
                    }
                    return true;
                case R.id.mCenterImage:
                    float newX = (startTranslationX + event.getRawX()) - touchDownX;
                    float newY = (startTranslationY + event.getRawY()) - touchDownY;
                    // Each axis is clamped separately, so a diagonal drag past one edge still
                    // moves the frame along the other.
                    if (newX >= 0.0F && newX <= imageWidth - startWidth) {
                        meshLayout.setTranslationX(newX);
                    }
                    if (newY >= 0.0F && newY <= imageHeight - startHeight) {
                        meshLayout.setTranslationY(newY);
                        return true;
                    }
                    return true;
                case R.id.mLeftImage:
                    // Dragging left widens the frame and shifts it left by the same amount,
                    // keeping the right edge fixed; the width limit keeps the left edge at or
                    // right of 0. With startWidth 300 and startTranslationX 40, a 30 px drag gives
                    // width 330 at x 10, while 50 px (350 > 340) is ignored.
                    float deltaX = event.getRawX() - touchDownX;
                    int newWidth = (int) (startWidth - deltaX);
                    if (newWidth >= minWidth) {
                        if (((float) newWidth) <= startWidth + startTranslationX) {
                            meshLayout.getLayoutParams().width = newWidth;
                            meshLayout.setTranslationX(startTranslationX + deltaX);
                            meshLayout.requestLayout();
                            return true;
                        }
                    }
                    return true;
                case R.id.mRightImage:
                    // The right edge follows the drag, limited by minWidth and by the image's
                    // right side.
                    int deltaWidth = (int) ((startWidth + event.getRawX()) - touchDownX);
                    if (deltaWidth >= minWidth && ((float) deltaWidth) <= ((float) imageWidth) - startTranslationX) {
                        meshLayout.getLayoutParams().width = deltaWidth;
                        meshLayout.requestLayout();
                        return true;
                    }
                    return true;
                case R.id.mTopImage:
                    // Mirror of the left handle in y: the bottom edge stays fixed and the top
                    // cannot pass above 0.
                    float deltaY = event.getRawY() - touchDownY;
                    int deltaTopHeight = (int) (startHeight - deltaY);
                    if (deltaTopHeight >= minHeight && ((float) deltaTopHeight) <= startHeight + startTranslationY) {
                        meshLayout.getLayoutParams().height = deltaTopHeight;

                        meshLayout.setTranslationY(startTranslationY + deltaY);
                        meshLayout.requestLayout();
                        return true;
                    }
                    return true;
            }
        } else {
            // Only up and cancel restore the controls; other actions are consumed with no change.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                if (event.getAction() != MotionEvent.ACTION_CANCEL) {
                    return true;
                }
            }

            bottomUtils.setVisibility(View.VISIBLE);
            seekBar.setEnabled(true);
        }
        return true;
    }

    @Override
    public void onTransformEnd(float x, float y, float sx, float sy) {
        // A pinch or pan of the image ends the open warp step, since its offsets were computed
        // from the old image matrix.
        commitEdit();
    }

    @Override
    public void setEditing(boolean before) {
        restoreOriginal(before);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void restoreOriginal(boolean clear) {
        for (int i = 0; i <= lastIndex; i++) {
            activity.deleteFile("tool_" + i + ".png");
        }
        // -1 also tells a save still running in commitEdit to delete its file once it is written.
        currentIndex = -1;
        if (cropBitmap != null && !cropBitmap.isRecycled()) {
            cropBitmap.recycle();
        }
        if (!clear) {
            activity.refreshToolState();
        }
        activity.refreshToolState();
        workBitmap.recycle();
        meshLayout.removeAllViews();
        pageLayout.removeView(meshLayout);
        history.clear();
        topImage.setOnTouchListener(null);
        bottomImage.setOnTouchListener(null);
        leftImage.setOnTouchListener(null);
        rightImage.setOnTouchListener(null);
        centerImage.setOnTouchListener(null);
        seekbarLayout.setVisibility(View.GONE);
        activity.undoButton.setOnClickListener(activity);
        activity.redoButton.setOnClickListener(activity);
        seekBar.setOnSeekBarChangeListener(null);
        scaleImage.setOnScaleAndMoveInterface(null);
        cancelButton.setOnClickListener(null);
        doneButton.setOnClickListener(null);
        activity.beforeView.setOnTouchListener(activity);
        scaleImage.setImageBitmap(originalBitmap);
        activity.topUtils.setVisibility(View.VISIBLE);
        activity.clearTool();
    }


    public StartPointSeekBar.OnSeekBarDragListener seekListener =
            new StartPointSeekBar.OnSeekBarDragListener() {

                @Override
                @SuppressLint("ClickableViewAccessibility")
                public void onDragEnd(StartPointSeekBar sb) {
                    // If no crop was prepared, for instance because the frame was under 50 px, the
                    // bar snaps back to 0; the frame reappears either way.
                    if (!changed) {
                        seekBar.setProgress(0.0);
                    }
                    meshLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgressChanged(StartPointSeekBar sb, long progress) {
                    // Without a prepared crop the move is ignored. Only the x entries are updated,
                    // from the profile and the change since the previous progress; then cropBitmap
                    // is warped into a scratch bitmap and painted over its own area of workBitmap.
                    activity.updateUndoRedo(currentIndex, history);
                    if (!changed) {
                        return;
                    }
                    long lastProgress = lastSeekTime;
                    lastSeekTime = progress;
                    for (int i = 0; i < meshLength; i += 2) {
                        meshVertices[i] = SharedHelpers.mapProgress(originalMesh[i], lastProgress - progress, 50.0F, meshVertices[i]);
                    }
                    Bitmap bitmapWrap =
                            Bitmap.createBitmap(cropBitmap.getWidth(), cropBitmap.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                    Canvas canvasWrap = new Canvas(bitmapWrap);
                    canvasWrap.drawBitmapMesh(cropBitmap, meshColumns, meshRows, meshVertices,
                            0, null, 0, null);
                    workCanvas.drawBitmap(bitmapWrap, offsetX, offsetY, null);
                    scaleImage.invalidate();
                    bitmapWrap.recycle();
                }

                @Override
                @SuppressLint("ClickableViewAccessibility")
                public void onDragStart(StartPointSeekBar sb) {
                    // The frame hides during the drag. When a crop is already prepared it is
                    // reused, so the drag continues the same step.
                    meshLayout.setVisibility(View.INVISIBLE);
                    if (changed) {
                        return;
                    }
                    lastSeekTime = 0L;
                    scaleImage.getImageMatrix().getValues(matrixValues);
                    // Maps the frame from view to bitmap pixels through the image matrix;
                    // translation 250, matrix offset 50 and scale 2 give offsetX 100, and a
                    // 300-wide frame gives w 150.
                    offsetX = Math.round((meshLayout.getTranslationX() - matrixValues[2]) / matrixValues[0]);
                    offsetY = Math.round((meshLayout.getTranslationY() - matrixValues[5] - scaleImage.getPaddingTop()) / matrixValues[4]);
                    int w = Math.round((float) meshLayout.getWidth() / matrixValues[0]);
                    int h = Math.round((float) meshLayout.getHeight() / matrixValues[4]);
                    float sx = (float) w / 2.0F;
                    float sy = (float) h / 2.0F;
                    float centerX = sx;
                    // A frame hanging off the left side is trimmed, with centerX moved so the
                    // profile stays centred on the whole frame.
                    if (offsetX < 0) {
                        w += offsetX;
                        centerX = sx + offsetX;
                        offsetX = 0;
                    }
                    // Part of the frame cut off above the image, used to shift the sine profile
                    float overY = 0.0F;
                    if (offsetY < 0) {
                        overY = -offsetY;
                        h += offsetY;
                        offsetY = 0;
                    }
                    // Clamps the crop to the bitmap; below 50 px in either direction no crop is
                    // made and changed stays false.
                    w = Math.min(w, workBitmap.getWidth() - offsetX);
                    h = Math.min(h, workBitmap.getHeight() - offsetY);
                    if (w < 50) {
                        return;
                    }
                    if (h < 50) {
                        return;
                    }
                    cropBitmap = Bitmap.createBitmap(workBitmap, offsetX, offsetY, w, h);
                    // Columns equal maxMeshColumns and rows follow the height: h 150 gives 15 rows
                    // of 10 px, while h 600 hits the cap of 30 rows of 20 px.
                    float meshStepX = (float) w / (float) (meshColumns = maxMeshColumns);
                    meshRows = Math.min(h / 10, maxMeshRows);
                    float meshStepY = (float) h / (float) meshRows;
                    // (rows+1)*(columns+1) points at two floats each, so 16*11*2 = 352 for 15
                    // rows.
                    meshVertices = new float[meshLength = ((meshRows + 1) * ((meshColumns + 1) * 2))];
                    originalMesh = new float[meshVertices.length];
                    for (int i = 0; i < meshLength; i += 2) {
                        // Vertices run row by row, so i/2 splits into a column (mod columns+1) and
                        // a row.
                        int index = i / 2;
                        int columnIndex = index % (meshColumns + 1);
                        int rowIndex = index / (meshColumns + 1);
                        float uX = meshStepX * columnIndex;
                        float uY = meshStepY * rowIndex;
                        meshVertices[i] = uX;
                        meshVertices[(i + 1)] = uY;
                        if ((columnIndex != 0) && (columnIndex != meshColumns)) {
                            // The offset grows with distance from centerX and follows a half sine
                            // over the full frame height, zero at its top and bottom and full at
                            // mid-height; with w 150 (sx 75, step 15), column 1 at mid-height
                            // gives (15-75)*15/75 = -12.
                            originalMesh[i] = (uX - centerX) * ((float) Math.sin((uY + overY) * Math.PI / (sy * 2.0F)) * meshStepX) / sx;
                        }
                    }
                    // Marks the crop and mesh as the open, uncommitted step.
                    changed = true;
                }
            };

    public final void commitEdit() {
        // Closes the open step; progress 0 means nothing was drawn, so nothing is saved. Otherwise
        // any redo tail is dropped: with lastIndex 3 and currentIndex 1, the new index 2 deletes
        // tool_2 and tool_3 and removes two history entries, then the new entry makes lastIndex 2.
        if (changed) {
            changed = false;
            if (seekBar.getProgress() == 0L) {
                return;
            }
            currentIndex += 1;
            for (int i = currentIndex; i <= lastIndex; i++) {
                activity.deleteFile("tool_" + i + ".png");
                history.remove(history.size() - 1);
            }
            historyIndex = (lastIndex = currentIndex);
            // The copy goes to the writer thread, which recycles it through the Handler after
            // writing.
            Bitmap bitmap =
                    cropBitmap.copy(Bitmap.Config.ARGB_8888, true);
            cropBitmap.recycle();
            // Vertices are cloned so the entry keeps this step's mesh.
            history.add(new MeshState(meshVertices.clone(), offsetX, offsetY, meshColumns, meshRows));
            seekBar.setProgress(0.0);
            String fileName = SharedHelpers.appendAndBuild(new StringBuilder().append("tool_"), currentIndex, ".png");
            // Handler() binds to the calling thread's looper, so commitEdit must run on a looper
            // thread such as the UI thread.
            Handler handler = new Handler();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Mode 0 writes a private file in the app's files directory, the same
                        // place deleteFile removes from.
                        OutputStream out = activity.openFileOutput(fileName, 0);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        // restoreOriginal ran during the write and already deleted its files, so
                        // this one is removed here.
                        if (currentIndex == -1) {
                            activity.deleteFile(fileName);
                        }
                    } catch (Exception e) {
                        Log.d("My", SharedHelpers.builderOf("Error (save Bitmap): ").append(e.getMessage()).toString());
                    }
                    handler.post(new RecycleTask());
                }

                class RecycleTask implements Runnable {
                    RecycleTask() {
                    }

                    @Override
                    public void run() {
                        bitmap.recycle();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, int savedIndex, int loadedIndex) {
        // A load whose loadedIndex exceeds both savedIndex and currentIndex re-applies an edit;
        // one below both restores pre-edit pixels; anything else only recycles the bitmap. A
        // failed load rolls historyIndex back to savedIndex and leaves the image unchanged.
        if (bitmap == null) {
            historyIndex = savedIndex;
            return;
        }
        if ((loadedIndex <= savedIndex) || (currentIndex >= loadedIndex)) {
            if ((loadedIndex < savedIndex) && (loadedIndex < currentIndex)) {
                // Undo: the file holds the pixels from before edit loadedIndex+1, whose MeshState
                // is history entry loadedIndex, so they go back at that edit's offset.
                workCanvas.drawBitmap(bitmap, ((MeshState) history.get(loadedIndex)).offsetX, ((MeshState) history.get(loadedIndex)).offsetY, null);
                currentIndex = loadedIndex;
                historyIndex = loadedIndex;
            }
        } else {
            // Redo: the saved pre-edit pixels are warped again with history entry loadedIndex-1,
            // the mesh of edit loadedIndex.
            Bitmap bitmapWrap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapWrap);
            MeshState state = (MeshState) history.get(loadedIndex - 1);
            canvas.drawBitmapMesh(bitmap, state.columns, state.rows, state.vertices, 0, null, 0, null);
            workCanvas.drawBitmap(bitmapWrap, state.offsetX, state.offsetY, null);
            bitmapWrap.recycle();
            currentIndex = loadedIndex;
            historyIndex = loadedIndex;
        }
        // The image view shows workBitmap, so it is redrawn after any change; the loaded bitmap is
        // owned here and recycled.
        scaleImage.invalidate();
        bitmap.recycle();
    }
}
