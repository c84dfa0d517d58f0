/*
 * Lets the user warp a photo by dragging inside a circular brush. The source bitmap is split into
 * a grid with 100 cells along its longer side, and each drag shifts the grid vertices near its
 * start point before the source is redrawn through the warped grid into an editable copy. The
 * constructor builds the grid on a worker thread, then wires views, paints and listeners on the
 * thread that created it. Touch callbacks draw circle-and-line previews over a saved snapshot and
 * apply the stroke at its end, recording per-vertex offsets so undo and redo can subtract or
 * re-add them. Cancel and done hand control back to the activity.
 */
package app.velnevia.mesh;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarerix.candy.selfie.beauty.activity.VelneViaActivity;
import com.drarerix.candy.selfie.beauty.controls.ScaleImage;
import com.drarerix.candy.selfie.beauty.controls.StartPointSeekBar;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class VelneViaEditor implements VelneViaActivity.ToolController,
        View.OnClickListener,
        ScaleImage.OnScaleListener {

    public VelneViaActivity activity;
    public ScaleImage imageView;
    public Bitmap sourceBitmap;
    public ConstraintLayout bottomBar;
    public Canvas canvas;
    public Paint circlePaint;
    public Paint dashedPaint;
    /**
     * Mutable copy of the source that the image view shows; every preview and every warped result
     * is painted into it through canvas.
     */
    public Bitmap editBitmap;
    /**
     * Touch-down point in bitmap pixels, since it is drawn straight onto canvas; the brush circle
     * is centred here and the warp moves vertices around it.
     */
    public float startX;
    public float startY;
    /**
     * Copy of editBitmap taken when a touch or slider drag starts, used to wipe previews off
     * again; a recycled snapshot means none is held.
     */
    public Bitmap snapshot;
    /**
     * True from touch-down until the stroke ends or is rejected; the slider listener reads it to
     * decide whether to recycle the snapshot.
     */
    public boolean dragging;
    public int radius;
    public float cellHeight;
    public float cellWidth;
    public int gridCols;
    public int gridRows;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;
    /**
     * Drag length that moves a vertex at the brush centre by one full cell; set to half the longer
     * side of the source.
     */
    public int dragScale;
    public StartPointSeekBar seekBar;
    /**
     * Index of the newest applied history entry; -1 when none is applied, and historyIndex + 1 is
     * the count of applied strokes.
     */
    public int historyIndex = -1;
    /**
     * Vertex v sits at mesh[2v] and mesh[2v + 1], numbered row by row.
     */
    public float[] mesh; // 2 * [(gridCols + 1) * (gridRows + 1)]
    /**
     * MeshSnapshot entries in stroke order; those after historyIndex form the redo tail and are
     * dropped by the next stroke.
     */
    public List<Object> history = new ArrayList<>();

    /**
     * Shows the loading view and builds the grid off the calling thread; the Handler binds to the
     * calling thread's looper, so the view wiring runs there and the constructor needs a looper
     * thread such as the main one.
     */
    public VelneViaEditor(Bitmap bitmap,
                   VelneViaActivity activity,
                   final ScaleImage scaleImageView) {
        sourceBitmap = bitmap;
        this.activity = activity;
        this.imageView = scaleImageView;
        activity.loadingView.setVisibility(View.VISIBLE);
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The longer side gets exactly 100 cells; the shorter side gets as many whole
                // cells of that size as fit, and its cell size is then stretched so the grid
                // covers the bitmap exactly. For 2000x1510: cellWidth 20, gridRows 75, cellHeight
                // about 20.13.
                if (VelneViaEditor.this.sourceBitmap.getWidth() > VelneViaEditor.this.sourceBitmap.getHeight()) {
                    VelneViaEditor.this.gridCols = 100;
                    VelneViaEditor.this.cellWidth = ((float) VelneViaEditor.this.sourceBitmap.getWidth()) / VelneViaEditor.this.gridCols;
                    VelneViaEditor.this.gridRows = (int) (((float) VelneViaEditor.this.sourceBitmap.getHeight()) / VelneViaEditor.this.cellWidth);
                    VelneViaEditor.this.cellHeight = ((float) VelneViaEditor.this.sourceBitmap.getHeight()) / VelneViaEditor.this.gridRows;
                } else {
                    VelneViaEditor.this.gridRows = 100;
                    VelneViaEditor.this.cellHeight = ((float) VelneViaEditor.this.sourceBitmap.getHeight()) / VelneViaEditor.this.gridRows;
                    VelneViaEditor.this.gridCols = (int) (((float) VelneViaEditor.this.sourceBitmap.getWidth()) / VelneViaEditor.this.cellHeight);
                    VelneViaEditor.this.cellWidth = ((float) VelneViaEditor.this.sourceBitmap.getWidth()) / VelneViaEditor.this.gridCols;
                }
                // The default brush radius is six cell widths. The seek bar later sets it between
                // 3 and 9 cell widths.
                VelneViaEditor.this.radius = (int) (VelneViaEditor.this.cellWidth * 6.0f);
                VelneViaEditor.this.dragScale = Math.max(VelneViaEditor.this.sourceBitmap.getHeight(),
                        VelneViaEditor.this.sourceBitmap.getWidth()) / 2;
                VelneViaEditor.this.mesh = new float[(((VelneViaEditor.this.gridCols + 1) *
                        (VelneViaEditor.this.gridRows + 1)) * 2)];
                // Fills the unwarped grid: pair i/2 is vertex v, at column v % (gridCols + 1) and
                // row v / (gridCols + 1). With gridCols 100, vertex 205 lands at (3 * cellWidth, 2
                // * cellHeight).
                int i = 0;
                while (i < VelneViaEditor.this.mesh.length) {
                    int c = (i / 2) % (VelneViaEditor.this.gridCols + 1);
                    VelneViaEditor.this.mesh[i] = ((float) c) * VelneViaEditor.this.cellWidth;
                    int r = (i / 2) / (VelneViaEditor.this.gridCols + 1);
                    VelneViaEditor.this.mesh[i + 1] = ((float) r) * VelneViaEditor.this.cellHeight;
                    i += 2;
                }
                // Everything that touches views runs back on the constructor's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        VelneViaEditor.this.activity.loadingView.setVisibility(View.GONE);
                        VelneViaEditor.this.activity.inputLocked = false;
                        VelneViaEditor.this.bottomBar = VelneViaEditor.this.activity.findViewById(R.id.mBottomUtils);
                        VelneViaEditor.this.cancelButton = VelneViaEditor.this.activity.findViewById(R.id.mCancelButton);
                        VelneViaEditor.this.doneButton = VelneViaEditor.this.activity.findViewById(R.id.mDoneButton);
                        VelneViaEditor.this.seekBar = VelneViaEditor.this.activity.findViewById(R.id.SWTI_seekbar);
                        VelneViaEditor.this.activity.findViewById(R.id.SWTI_1).setVisibility(View.GONE);
                        VelneViaEditor.this.activity.findViewById(R.id.SWTI_2).setVisibility(View.GONE);
                        // Both paints draw 3-pixel white outlines; the dashed one (15 on, 10 off)
                        // links the start and current touch points during a drag.
                        VelneViaEditor.this.circlePaint = new Paint();
                        VelneViaEditor.this.circlePaint.setStrokeWidth(3.0f);
                        VelneViaEditor.this.circlePaint.setStyle(Paint.Style.STROKE);
                        VelneViaEditor.this.circlePaint.setFlags(1);
                        VelneViaEditor.this.circlePaint.setColor(-1);
                        VelneViaEditor.this.dashedPaint = new Paint();
                        VelneViaEditor.this.dashedPaint.setStrokeWidth(3.0f);
                        VelneViaEditor.this.dashedPaint.setStyle(Paint.Style.STROKE);
                        VelneViaEditor.this.dashedPaint.setFlags(1);
                        VelneViaEditor.this.dashedPaint.setColor(-1);
                        VelneViaEditor.this.dashedPaint.setPathEffect(new DashPathEffect(new float[]{15.0f, 10.0f}, 0.0f));
                        // Mutable copy so canvas can draw into it; sourceBitmap stays untouched
                        // and is the input of every mesh redraw.
                        VelneViaEditor.this.editBitmap = VelneViaEditor.this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        // A recycled 1x1 placeholder keeps snapshot non-null while marking it
                        // empty, so the isRecycled checks in the slider's drag start and at touch
                        // end work before any drag.
                        VelneViaEditor.this.snapshot = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        VelneViaEditor.this.snapshot.recycle();
                        VelneViaEditor.this.canvas = new Canvas(VelneViaEditor.this.editBitmap);
                        Canvas mcanvas = new Canvas(sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
                        ((TextView) VelneViaEditor.this.activity.findViewById(R.id.nameOfTool))
                                .setText(VelneViaEditor.this.activity.getResources()
                                        .getString(R.string.refine));
                        VelneViaEditor.this.imageView.setOnTouchInterface(VelneViaEditor.this);
                        VelneViaEditor.this.activity.undoButton.setOnClickListener(VelneViaEditor.this);
                        VelneViaEditor.this.activity.redoButton.setOnClickListener(VelneViaEditor.this);
                        VelneViaEditor.this.cancelButton.setOnClickListener(VelneViaEditor.this);
                        VelneViaEditor.this.doneButton.setOnClickListener(VelneViaEditor.this);
                        VelneViaEditor.this.activity.beforeView.setOnTouchListener(new PreviewTouchListener2(VelneViaEditor.this));
                        // Range 0 to 100 at progress 50 matches the default radius of six cell
                        // widths under the slider's radius mapping.
                        VelneViaEditor.this.seekBar.minValue = 0.0d;
                        VelneViaEditor.this.seekBar.maxValue = 100.0d;
                        VelneViaEditor.this.seekBar.setProgress(50.0d);
                        VelneViaEditor.this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(VelneViaEditor.this));
                        VelneViaEditor.this.imageView.setImageBitmap(VelneViaEditor.this.editBitmap);
                        VelneViaEditor.this.activity.topUtils.setVisibility(View.GONE);
                        VelneViaEditor.this.activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.VISIBLE);
                        VelneViaEditor.this.activity.refreshToolState();
                    }
                });
            }
        }).start();
    }

    /**
     * Leaves the tool: frees editBitmap and history, detaches every listener this editor
     * installed, returns undo, redo and the before view to the activity, shows the source again
     * and puts the shared slider back to -50..50 at 0 before clearTool. editBitmap is unusable
     * afterwards, so nothing may draw through canvas again.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public final void resetEditor(boolean forceClean) {
        this.editBitmap.recycle();
        this.history.clear();
        if (!forceClean) {
            this.activity.refreshToolState();
        }
        this.activity.refreshToolState();
        this.imageView.setOnTouchInterface(null);
        this.seekBar.setOnSeekBarChangeListener(null);
        this.activity.undoButton.setOnClickListener(this.activity);
        this.activity.redoButton.setOnClickListener(this.activity);
        this.cancelButton.setOnClickListener(null);
        this.doneButton.setOnClickListener(null);
        this.activity.beforeView.setOnTouchListener(this.activity);
        this.imageView.setImageBitmap(this.sourceBitmap);
        this.activity.topUtils.setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.GONE);
        this.seekBar.minValue = -50.0d;
        this.seekBar.maxValue = 50.0d;
        this.seekBar.setProgress(0.0d);
        this.activity.findViewById(R.id.SWTI_1).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.SWTI_2).setVisibility(View.VISIBLE);
        this.activity.clearTool();
    }

    @Override
    public void setEditing(boolean forceReload) {
        resetEditor(forceReload);
    }

    @Override
    public void onClick(View v) {
        // Refreshes the undo/redo state before any button is handled, passing the count of applied
        // strokes.
        this.activity.updateUndoRedo(this.historyIndex + 1, this.history);
        switch (v.getId()) {
            case R.id.mCancelButton:
                this.activity.hideUndoRedo();
                resetEditor(false);
                return;
            case R.id.mDoneButton:
                this.activity.hideUndoRedo();
                // Passes editBitmap itself to the activity as the tool's result.
                this.activity.applyBitmap(this.editBitmap);
                return;
            case R.id.mRedoButton:
                // Redo re-applies the entry just after historyIndex. With 3 entries and
                // historyIndex 1, entry 2 is added back and historyIndex becomes 2.
                if (this.historyIndex + 1 < this.history.size()) {
                    this.historyIndex++;
                    MeshSnapshot snapshot = (MeshSnapshot) this.history.get(this.historyIndex);
                    applyDeltas(snapshot.left, snapshot.top, snapshot.right, snapshot.bottom, snapshot.deltas, 1);
                    this.activity.refreshToolState();
                    this.activity.refreshToolState();
                    return;
                }
                return;
            case R.id.mUndoButton:
                // Undo subtracts the entry at historyIndex and only then steps back, so
                // historyIndex keeps pointing at the newest applied stroke.
                if (this.historyIndex > -1) {
                    this.activity.refreshToolState();
                    this.activity.refreshToolState();
                    MeshSnapshot snapshot = (MeshSnapshot) this.history.get(this.historyIndex);
                    applyDeltas(snapshot.left, snapshot.top, snapshot.right, snapshot.bottom, snapshot.deltas, -1);
                    this.historyIndex--;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onTouchAction(int eventAction, float x, float y, float pressure) {
        // Action 0 begins a stroke, 1 redraws its preview and 2 ends it.
        switch (eventAction) {
            case 0:
                this.dragging = true;
                this.startX = x;
                this.startY = y;
                // Clean copy taken before any circle is drawn, so later previews and the final
                // warp can erase them.
                this.snapshot = this.editBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.canvas.drawCircle(x, y, (float) this.radius, this.circlePaint);
                this.imageView.invalidate();
                this.bottomBar.setVisibility(View.INVISIBLE);
                return;
            case 1:
                if (this.dragging) {
                    // Clearing first matters because drawBitmap blends: transparent pixels in the
                    // snapshot would otherwise let the previous preview show through.
                    this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    this.canvas.drawBitmap(this.snapshot, 0.0f, 0.0f, null);
                    this.canvas.drawCircle(this.startX, this.startY, (float) this.radius, this.circlePaint);
                    this.canvas.drawCircle(x, y, (float) this.radius, this.circlePaint);
                    this.canvas.drawLine(this.startX, this.startY, x, y, this.dashedPaint);
                    this.imageView.invalidate();
                    return;
                }
                return;
            case 2:
                // Restores the clean image over the last preview; the snapshot is then freed so
                // the next slider drag takes a fresh copy.
                this.bottomBar.setVisibility(View.VISIBLE);
                this.activity.updateUndoRedo(this.historyIndex + 1, this.history);
                this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.canvas.drawBitmap(this.snapshot, 0.0f, 0.0f, null);
                this.imageView.invalidate();
                if (!this.snapshot.isRecycled()) {
                    this.canvas.drawBitmap(this.snapshot, 0.0f, 0.0f, null);
                    this.snapshot.recycle();
                }
                // An x of -1 only restores the image and applies no warp.
                if (this.dragging && x != -1.0f) {
                    // The angle round trip reduces to the drag vector scaled by cell size over
                    // dragScale: repX = cellWidth * (x - startX) / dragScale and repY = cellHeight
                    // * (y - startY) / dragScale, the y difference being negated for atan2 and
                    // negated back. With cellWidth 20, dragScale 1000 and a 100-pixel drag to the
                    // right, a centre vertex moves 2 pixels right.
                    float ang = (float) Math.toDegrees(Math.atan2((double) (this.startY - y), (double) (x - this.startX)));
                    float scale = ((float) Math.sqrt(Math.pow((double) (this.startY - y), 2.0d) + Math.pow((double) (this.startX - x), 2.0d))) / ((float) this.dragScale);
                    float repX = this.cellWidth * scale * ((float) Math.cos(Math.toRadians((double) ang)));
                    float repY = (-scale) * this.cellHeight * ((float) Math.sin(Math.toRadians((double) ang)));
                    // Inclusive column and row range of the square around the brush, clamped to
                    // the grid. For startX 500, radius 120 and cellWidth 20: columns 19 to 32. A
                    // start far off the image gives an empty range (startX 2300 on 100 columns:
                    // 109 to 100), which ends the stroke with no history entry.
                    int minCol = Math.max((int) ((this.startX - ((float) this.radius)) / this.cellWidth), 0);
                    int maxCol = Math.min((int) ((this.startX + ((float) this.radius)) / this.cellWidth) + 1, this.gridCols);
                    int minRow = Math.max((int) ((this.startY - ((float) this.radius)) / this.cellHeight), 0);
                    int maxRow = Math.min((int) ((this.startY + ((float) this.radius)) / this.cellHeight) + 1, this.gridRows);
                    int width = maxCol - minCol;
                    if (width <= 0) {
                        this.dragging = false;
                        return;
                    }
                    int height = maxRow - minRow;
                    if (height <= 0) {
                        this.dragging = false;
                        return;
                    }
                    // A new stroke discards the redo tail: with 5 entries and historyIndex 2,
                    // historyIndex becomes 3, entries 3 and 4 are removed and the new entry lands
                    // at index 3.
                    this.historyIndex++;
                    while (this.history.size() > this.historyIndex) {
                        this.history.remove(this.history.size() - 1);
                    }
                    // Zero-filled [row][column][x or y] offsets for the inclusive box; vertices
                    // outside the circle keep 0, so a zero-length drag still records an all-zero
                    // entry.
                    float[][][] deltas = (float[][][]) Array.newInstance(Float.TYPE, height + 1, width + 1, 2);
                    int r = minRow;
                    while (r <= maxRow) {
                        int c = minCol;
                        while (c <= maxCol) {
                            int index = (((this.gridCols + 1) * r) + c) * 2;
                            float meshX = this.mesh[index];
                            float meshY = this.mesh[index + 1];
                            // Distance uses the vertex's current, possibly already warped
                            // position, so overlapping strokes build on each other.
                            float xLen = Math.abs(this.startX - meshX);
                            float yLen = Math.abs(this.startY - meshY);
                            float distance = (float) Math.sqrt((double) ((yLen * yLen) + (xLen * xLen)));
                            if (distance < ((float) this.radius)) {
                                // Falloff is linear, 1 at the centre and 0 at the rim; a vertex at
                                // half the radius gets half of repX and repY.
                                float intensity = ((float) this.radius) - distance;
                                intensity /= (float) this.radius;
                                // Border points only move along the border
                                if (c == 0 || c == this.gridCols) {
                                    // Corner vertices take this column branch, so they slide
                                    // vertically along the left or right edge.
                                    deltas[r - minRow][c - minCol][1] = repY * intensity;
                                    float[] points = this.mesh;
                                    int yIndex = index + 1;
                                    points[yIndex] = points[yIndex] + deltas[r - minRow][c - minCol][1];
                                } else if (r == 0 || r == this.gridRows) {
                                    deltas[r - minRow][c - minCol][0] = repX * intensity;
                                    float[] points = this.mesh;
                                    points[index] = points[index] + deltas[r - minRow][c - minCol][0];
                                } else {
                                    deltas[r - minRow][c - minCol][1] = repY * intensity;
                                    float[] yPoints = this.mesh;
                                    int yIndex = index + 1;
                                    yPoints[yIndex] = yPoints[yIndex] + deltas[r - minRow][c - minCol][1];
                                    deltas[r - minRow][c - minCol][0] = repX * intensity;
                                    float[] xPoints = this.mesh;
                                    xPoints[index] = xPoints[index] + deltas[r - minRow][c - minCol][0];
                                }
                            }
                            c++;
                        }
                        r++;
                    }
                    // Arguments follow MeshSnapshot's left, top, right, bottom order so
                    // applyDeltas maps the offsets back to the same vertices.
                    this.history.add(new MeshSnapshot(minCol, minRow, maxCol, maxRow, deltas));
                    // Redraws from the unwarped source through the whole mesh, so each stroke
                    // resamples the original pixels instead of an already warped image.
                    this.canvas.drawBitmapMesh(this.sourceBitmap, this.gridCols, this.gridRows, this.mesh, 0, null, 0, null);
                    this.imageView.invalidate();
                }
                // Cleared on every path that reaches here, including when the warp was skipped.
                this.dragging = false;
                return;
            default:
                return;
        }
    }

    /**
     * Adds direction times each stored offset to the vertices in the inclusive box rows t..b by
     * columns l..r, so 1 replays an entry and -1 reverses it; since the offsets are fixed values,
     * undo restores the earlier positions apart from float rounding. deltas needs b - t + 1 rows
     * of r - l + 1 columns. The whole image is then redrawn from the source.
     */
    public final void applyDeltas(int l, int t, int r, int b, float[][][] deltas, int direction) {
        for (int i = t; i <= b; i++) {
            for (int j = l; j <= r; j++) {
                int index = (((this.gridCols + 1) * i) + j) * 2;
                float[] xPoints = this.mesh;
                xPoints[index] = xPoints[index] + (deltas[i - t][j - l][0] * ((float) direction));
                float[] yPoints = this.mesh;
                int yIndex = index + 1;
                yPoints[yIndex] = yPoints[yIndex] + (deltas[i - t][j - l][1] * ((float) direction));
            }
        }
        this.canvas.drawBitmapMesh(this.sourceBitmap, this.gridCols, this.gridRows, this.mesh, 0, null, 0, null);
        this.imageView.invalidate();
    }

    /**
     * One stroke's record: the inclusive grid box it touched and per-vertex offsets indexed [row -
     * top][column - left][0 for x, 1 for y].
     */
    public class MeshSnapshot {
        public float[][][] deltas;
        public int bottom;
        public int left;
        public int right;
        public int top;

        public MeshSnapshot(int left, int top, int right, int bottom, float[][][] deltas) {
            this.deltas = deltas;
            this.left = left;
            this.right = right;
            this.bottom = bottom;
            this.top = top;
        }
    }
}
