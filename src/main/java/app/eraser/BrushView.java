package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import f.b.a.a.SharedHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A View for drawing with bitmap brushes, erasing, drawing text on a path and
 * drawing shapes, with undo and redo.
 */

public class BrushView extends View {

    public Paint bitmapPaint; // Paint used for drawing the bitmap on the canvas

    public float focusX = 0; // X-coordinate of the center point of the scaling operation
    public float focusY = 0; // Y-coordinate of the center point of the scaling operation
    public float scaleFactor; // Scale factor of the last scale gesture step

    public float spacing = 10; // Space between stamps when drawing a brush stroke
    public float angleJitter = 40; // Angle step between the rotations of consecutive stamps
    public boolean saveNeeded = false; // Flag indicating if the current drawing state needs to be saved
    public Bitmap sourceBitmap; // Source bitmap: sets the drawing size and is the background of the result
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public Path path; // The path representing the user's drawing action
    public Point2 lastPoint; // Screen position where the touch started, used to ignore small movements
    public List<Float> angles; // Multiples of angleJitter up to 360 degrees
    public Canvas drawingCanvas; // Canvas for drawing the result bitmap
    public Handler handler = new Handler();
    public Paint erasePaint; // Paint used for erasing content
    public Paint textPaint; // Paint used for drawing text
    public Paint brushPaint; // Paint used for drawing with the brush
    public Bitmap shapeBitmap; // Bitmap representing the shape to draw
    public Point2 shapeStart; // Starting point for drawing a shape
    public List<Bitmap> brushBitmaps; // List of bitmaps used for different brush types

    public List<Point2> points; // List of 2D points representing points along the drawing path
    public float pathOffset = 0; // Distance along the path up to which points have been computed

    public Matrix inverseMatrix; // Transformation matrix used for converting screen coordinates to canvas
                                  // coordinates
    public Matrix canvasMatrix; // The canvas transformation matrix, used for scaling and translating

    public float touchX; // X-coordinate of the touch point
    public float touchY; // Y-coordinate of the touch point
    public float brushWidth; // Width of the brush bitmap
    public float spacingPercent = 0.4f; // Fraction of brush width used as spacing between stamps
    public float angle = 0; // Angle for the brush direction
    public float rangeSizeJitter = 0.4f; // Range for size variation of brush stamps
    public int opacityBrush = 255; // Opacity of the brush bitmap
    public boolean erasing = false; // Flag indicating whether eraser mode is active
    public boolean texting = false; // Flag indicating whether text editing mode is active
    public int eraserSize = 40; // Size of the eraser
    public float eraserHardness = 50f; // Hardness of the eraser's edge
    public int eraserOpacity = 255; // Opacity of the eraser

    public String textDraw = ""; // Text to be drawn on the screen
    public float textSize = 50; // Font size for the text
    public int brushColor = 0xFF000000; // Color of the brush, default is black

    public Matrix tempMatrix; // Matrix reused for rotating each brush stamp
    public boolean previewMode = false;

    public Bitmap drawingBitmap; // Bitmap to store the result of the brush strokes

    public int textFillColor = 0xFF000000; // Fill color for the text, default is black
    public int textStrokeColor = 0xFF000000; // Stroke color for the text, default is black
    public float strokeWidth = 1; // Width of the text stroke

    public boolean shapeMode = false; // Flag indicating whether shape drawing mode is active
    public boolean multiTouch = false; // Flag for multi-touch handling
    public int shapeIndex = 0; // Index of the current shape
    public int shapeOpacity = 255; // Opacity of the shape bitmap
    public int shapeColor = 0xFF000000; // Color of the shape, default is black
    public boolean strokeShape = true; // Flag indicating whether the shape outline is drawn
    public boolean touchActive = false;
    public double touchThreshold; // Minimum movement before a move event is handled
    public View undoButton; // View toggled by the undo state
    public View redoButton; // View toggled by the redo state

    public List<Bitmap> undoStack; // Stack for undo results
    public List<Bitmap> redoStack; // Stack for redo results

    public Paint cursorPaint;
    public View backgroundView;
    public Paint shapeBorderPaint;
    public int stampCount = 0; // Number of stamps drawn in one stroke
    public boolean drawFullPoint = false; // Whether to clear and redraw all stamps from the first one
    public Paint shapePaint;
    public boolean touchEnabled = true;

    public BrushView(Context context, Bitmap sourceBitmap) {
        super(context); // Call the constructor of the superclass

        // Save the initial bitmap to display
        this.sourceBitmap = sourceBitmap;

        // Set up gesture detectors
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());// Detects scroll gestures

        // Initialize other necessary properties
        path = new Path(); // Initialize the path for drawing
        inverseMatrix = new Matrix();
        brushBitmaps = new ArrayList<Bitmap>(); // List to store brush bitmaps
        points = new ArrayList<Point2>(); // List to store points along the stroke path

        undoStack = new ArrayList<>(); // Stack for undo results
        redoStack = new ArrayList<>(); // Stack for redo results

        Bitmap emptyBackground = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(),
                sourceBitmap.getConfig());
        undoStack.add(emptyBackground); // Add the initial empty state to the undo stack
        redoStack.add(emptyBackground);

        canvasMatrix = new Matrix(); // Matrix for canvas transformations

        // Create an empty bitmap with the same size and configuration for the drawing
        // results
        drawingBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                sourceBitmap.getConfig());

        drawingCanvas = new Canvas(drawingBitmap);
        tempMatrix = new Matrix();

        new Random();
        // Generate the angles
        angles = new ArrayList<>();

        // Calculate number of angles needed based on angleJitter
        int angleCount = (int) (360 / angleJitter);

        for (int i = 0; i < angleCount; i++) {
            angles.add(i * angleJitter);
        }

        initPaints(); // Initialize paint properties

        // Setup touch threshold
        touchThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

    }

    // The onDraw method is called when the view's content needs to be redrawn.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setMatrix(canvasMatrix);
        // Calculate the inverse to convert from screen coordinates to canvas
        // coordinates
        canvasMatrix.invert(inverseMatrix);
        if (previewMode)
            return;

        if (!multiTouch) {
            // If erasing mode is on, draw a path for erasing
            if (erasing) {

                // Restore the previous state from the undo stack
                clearDrawing();
                // Erase mode rebuilds the layer from the last saved state and then cuts the whole
                // current path out with DST_OUT, so each frame shows the full stroke erased once
                // rather than erased again on top of earlier frames.
                drawingCanvas.drawBitmap(SharedHelpers.getFromEndByNegative(undoStack, -1), 0, 0, null); // Draw the saved drawing
                drawingCanvas.drawPath(path, erasePaint);

            }
            // If in text editing mode, handle drawing text on the canvas
            else if (texting) {
                if (!path.isEmpty()) {

                    // Draw the saved drawing
                    clearDrawing();
                    drawingCanvas.drawBitmap(SharedHelpers.getFromEndByNegative(undoStack, -1), 0, 0, null); // Draw the saved drawing

                    // Draw the text stroke (outline) on the canvas
                    textPaint.setColor(textStrokeColor); // Get the stroke color from settings
                    textPaint.setStyle(Paint.Style.STROKE);
                    textPaint.setStrokeWidth(strokeWidth); // Set the stroke width from settings

                    drawingCanvas.drawTextOnPath(textDraw, path, 0, 0, textPaint); // Draw the stroke text

                    // Draw the filled text on top of the stroke
                    textPaint.setColor(textFillColor); // Set fill color for the text

                    textPaint.setStyle(Paint.Style.FILL); // Set the style to fill the text

                    drawingCanvas.drawTextOnPath(textDraw, path, 0, 0, textPaint); // Draw the filled text

                }
            }
            // If in shape drawing mode, handle drawing shapes
            else if (shapeMode) {
                if (shapeStart != null) {
                    clearDrawing();
                    // Draw the shape if a start point is provided
                    Rect destRect = new Rect(
                            (int) shapeStart.pointX,
                            (int) shapeStart.pointY,
                            (int) touchX,
                            (int) touchY);

                    float scaleX = (float) (destRect.right - destRect.left)
                            / shapeBitmap.getWidth(); // Calculate horizontal scale factor
                    float scaleY = (float) (destRect.bottom - destRect.top)
                            / shapeBitmap.getHeight();// Calculate vertical scale factor

                    Matrix shapeMatrix = new Matrix();
                    shapeMatrix.setTranslate(destRect.left, destRect.top); // Position the bitmap

                    // Pivot for scaling: the bitmap origin mapped to the top-left of the rect
                    float[] centerPoint = new float[] { 0, 0 };
                    shapeMatrix.mapPoints(centerPoint);

                    // Apply the scaling transformation around the pivot
                    shapeMatrix.postScale(scaleX, scaleY, centerPoint[0], centerPoint[1]);

                    Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

                    // This draws the newest undo entry (the last element), so the shape preview
                    // sits on the state saved by the latest stroke.
                    drawingCanvas.drawBitmap(SharedHelpers.getFromEnd(undoStack, 1), 0, 0, defaultPaint); // Draw the
                                                                                   // saved drawing
                    if (touchActive) {

                        // The border rectangle is only a live guide while dragging; on the frame
                        // that saves, it is skipped so it does not become part of the stored
                        // bitmap.
                        if (!saveNeeded)
                            drawingCanvas.drawRect(destRect, shapeBorderPaint);

                        // The shape is scaled from its own size to the dragged rectangle. For
                        // example, a 100x50 shape dragged over a 300x100 rectangle gets scale 3 by
                        // 2; dragging up or left gives negative scales, which mirror it.
                        drawingCanvas.setMatrix(shapeMatrix);
                        drawingCanvas.drawBitmap(shapeBitmap, 0, 0, shapePaint);
                        // The matrix is reset so later draws on the shared drawing canvas are not
                        // mapped through the shape transform.
                        drawingCanvas.setMatrix(null);

                    }

                }
            }
            // Otherwise, draw brush stamps along the stroke
            else {
                // Ensure there are points to connect
                synchronized (points) {
                if (!brushBitmaps.isEmpty() && !points.isEmpty()) {

                    // With drawFullPoint set, every stamp is redrawn from the first point on a
                    // cleared layer; otherwise only points added since the last frame are stamped,
                    // starting at stampCount.
                    if (drawFullPoint) {
                        stampCount = 0; // Reset stampCount
                        drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    }

                    // Iterate through each point to draw the stroke
                    for (int i = stampCount; ; i++) {
                        if (i >= points.size()) {
                            // Reset the canvas matrix to prevent transformations from affecting
                            // subsequent operations
                            drawingCanvas.setMatrix(null);
                            break;
                        }
                        Point2 p = points.get(i);

                        if (p == null)
                            break;

                        // Rotate each stamp by a multiple of angleJitter based on its index
                        float randomAngle = angleJitter * i;
                        Matrix stampMatrix = tempMatrix;

                        float px = p.pointX;
                        float py = p.pointY;

                        stampMatrix.reset();

                        // Both rotations pivot on the stamp point, so the stamp turns in place
                        // instead of swinging around the canvas origin.
                        stampMatrix.postRotate(randomAngle, px, py);

                        stampMatrix.postRotate(angle, px, py);

                        // Apply the transformation to the canvas
                        drawingCanvas.setMatrix(stampMatrix);
                        Bitmap scaledBitmap = brushBitmaps.get(0);

                        // With the default jitter 0.4, even indices are drawn at 0.7 of full size
                        // ((1 - 0.4) / 2 + 0.4), odd multiples of 3 at 0.4, and all other indices
                        // at full size. A jitter of 1 turns the variation off.
                        if (rangeSizeJitter != 1) {
                            if (i % 2 == 0) {
                                scaledBitmap = scaleBitmap(scaledBitmap, ((1 - rangeSizeJitter) / 2 + rangeSizeJitter));
                            } else if (i % 3 == 0)
                                scaledBitmap = scaleBitmap(scaledBitmap, rangeSizeJitter);
                        }

                        // Calculate where to draw the brush bitmap (centered on the current point)
                        float centerX = p.pointX - scaledBitmap.getWidth() / 2;
                        float centerY = p.pointY - scaledBitmap.getHeight() / 2;

                        // Draw the brush bitmap at the current point
                        drawingCanvas.drawBitmap(
                                scaledBitmap,
                                centerX, centerY,
                                brushPaint);

                        // stampCount tracks how many points are already on the layer, so the next
                        // frame continues from there instead of stamping them twice.
                        stampCount++;
                    }
                }
                }
            }
        }

        canvas.drawBitmap(drawingBitmap, 0, 0, bitmapPaint);

        // Saving happens during drawing, after the frame is rendered, so the stored copy matches
        // exactly what was shown.
        if (saveNeeded) {
            saveNeeded = false;
            // A two-finger gesture sets saveNeeded only through the lift that ends it; the flag is
            // cleared and nothing is saved, so panning or zooming adds no history entry.
            if (multiTouch) {
                multiTouch = false;
            } else {

                // Tạo một bản copy bitmap từ drawingBitmap
                Bitmap copiedBitmap = Bitmap.createBitmap(drawingBitmap);

                undoStack.add(copiedBitmap); // Add result to the undo stack

                // The same bitmap goes on both stacks, which keeps them equal in length after a
                // new stroke and so leaves nothing to redo.
                redoStack.add(copiedBitmap);

                // Xóa dữ liệu points
                resetPoints();

                // Vẽ lại từ history
                redrawFromHistory();

                // History is capped at 20 entries. Index 0, the blank initial state, is kept, and
                // the oldest saved stroke after it is dropped from both stacks together so they
                // stay aligned.
                if (undoStack.size() > 20) {
                    undoStack.remove(1); // Xóa phần tử cũ nhất
                    redoStack.remove(1);
                }

                updateUndoButton();

                if (drawListener != null)
                    drawListener.onDrawFinished();

            }
        } else {

            if (erasing) {

                // The cursor is drawn on the view canvas, not on the drawing layer, so it never
                // ends up in the saved result.
                canvas.drawCircle(touchX, touchY, eraserSize / 2, cursorPaint);

            }
        }

        // touchActive is true only for frames caused by a touch event; shape previews check it to
        // decide whether to draw the shape.
        touchActive = false;
    }

    // The onTouchEvent method is called when the user interacts with the view
    // (e.g., touch events)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled)
            return false;
        touchActive = true;

        // Handle scaling (zoom)
        scaleDetector.onTouchEvent(event);

        // With exactly two fingers, handle panning and zooming
        if (event.getPointerCount() == 2) {
            // This makes the next onDraw skip all stroke drawing and makes the following save
            // discard the gesture instead of storing it.
            multiTouch = true;
            gestureDetector.onTouchEvent(event);

            float x1 = event.getX(0); // X-coordinate of the first touch point
            float x2 = event.getX(1); // X-coordinate of the second touch point
            // The midpoint of the two fingers is stored as the zoom focus that ScaleListener uses
            // on the next scale step.
            focusX = (x1 + x2) / 2;

            float y1 = event.getY(0); // Y-coordinate of the first touch point
            float y2 = event.getY(1); // Y-coordinate of the second touch point
            focusY = (y1 + y2) / 2;
            return true;
        } else {

            float[] arr = new float[] { event.getX(0), event.getY(0) }; // Get the coordinates of the touch point
            // Screen coordinates are mapped into drawing coordinates through the inverse computed
            // in onDraw, so strokes land in the right place under zoom and pan.
            inverseMatrix.mapPoints(arr);

            touchX = arr[0];
            touchY = arr[1];

            // Switch to handle different touch event actions
            switch (event.getAction()) {
                // When the touch event starts, initialize variables
                case MotionEvent.ACTION_DOWN: {

                    // A longer redo stack means entries were undone. Starting a new stroke
                    // discards those redo entries by copying the current undo stack over the redo
                    // stack.
                    if (redoStack.size() > undoStack.size()) {
                        redoStack.clear();
                        for (Bitmap element : undoStack) {
                            redoStack.add(element);
                        }
                    }
                    updateRedoButton();

                    path.reset(); // Reset the path for a new drawing action

                    synchronized (points) {
                    pathOffset = 0; // Clear previous path offsets

                    stampCount = 0; // Reset stampCount

                    // Clear previous points
                    points.clear();
                    }

                    // Starting point for a shape
                    float x = touchX;
                    float y = touchY;

                    saveNeeded = false; // Reset saveNeeded flag

                    if (shapeMode)
                        shapeStart = new Point2(x, y);
                    // lastPoint is kept in raw screen coordinates, unlike touchX and touchY, so
                    // the movement threshold is measured in screen pixels whatever the zoom.
                    lastPoint = new Point2(event.getX(), event.getY());

                    return true;
                }
                // When the touch event moves, update the drawing
                case MotionEvent.ACTION_MOVE: {

                    // The distance is measured from where the touch began, not from the previous
                    // move, so once the finger moves past the threshold every later move is
                    // handled.
                    float lastX = lastPoint.pointX; // X-coordinate of the start touch position
                    float lastY = lastPoint.pointY; // Y-coordinate of the start touch position
                    float currentX = event.getX(); // X-coordinate of the current touch position
                    float currentY = event.getY(); // Y-coordinate of the current touch position

                    // Calculate the distance traveled since the start point
                    double dx = lastX - currentX; // Change in x
                    double dy = lastY - currentY; // Change in y

                    // Calculate the Euclidean distance between the start point and the current point
                    double dis = Math.sqrt(dx * dx + dy * dy);
                    if (dis == 0) {
                        dis = 0.1;
                    }
                    // If the movement is smaller than the threshold, ignore it
                    if (dis < touchThreshold) {
                        return true; // Exit early to avoid unnecessary updates
                    }

                    // If path is empty, move to the touched position
                    if (path.isEmpty()) {
                        // Start the path from the touched position
                        path.moveTo(touchX, touchY);
                    }

                    // Add a line segment to the path (connecting the touch points)
                    path.lineTo(touchX, touchY);

                    if (!erasing) {
                        // Compute the points on a background thread
                        getPoints();
                        // The brush path returns without invalidate; the background thread posts
                        // its own redraw once the new points are computed.
                        return true; // Return early to continue processing points in the background.
                    }

                    break;
                }
                // When the touch event ends, finalize the drawing and save the state
                case MotionEvent.ACTION_UP:
                    saveNeeded = true; // Indicate that the current drawing state needs to be saved
                    break;
                default:
                    return true;
            }

            invalidate(); // Request a redraw of the view to reflect changes
            return true; // Return true to indicate that the touch event has been handled
        }
    }

    public Bitmap getBgBrushBitmap() {
        return drawingBitmap;
    }

    public void setListBrush(List<Bitmap> listBitmap) {

        brushBitmaps.clear();
        for (int i = 0; i < listBitmap.size(); i++) {
            brushBitmaps.add(listBitmap.get(i));
        }

        if (listBitmap.isEmpty())
            return;
        // Update variables based on the new bitmaps
        brushWidth = brushBitmaps.get(0).getWidth(); // Get the width of the first bitmap

        brushBitmaps.get(0).getHeight(); // Get the height of the first bitmap
        // Spacing scales with the stamp width. For example, a 50 px brush at the default 0.4 gives
        // a stamp every 20 px along the path.
        spacing = brushWidth * spacingPercent; // Calculate new spacing based on brush width and percentage
        pathOffset = 0; // Clear previous path offsets
        points.clear();// Clear previous points if any

        // Points are rebuilt synchronously from offset 0 so the current path is restamped at the
        // new spacing.
        getPoinstUiThread();

    }

    public void setPercentSpacing(float percentSpacing) {
        // The argument is a percentage: 40 becomes 0.4.
        this.spacingPercent = percentSpacing / 100;
        spacing = brushWidth * spacingPercent;
        pathOffset = 0;

        points.clear();

        getPoinstUiThread();

    }

    public List<Bitmap> getListBrush() {
        return brushBitmaps;
    }

    public Bitmap getResultBitmap() {

        // Tạo một bitmap mới với kích thước của sourceBitmap và cấu hình của
        // sourceBitmap
        Bitmap resultBitmap = Bitmap.createBitmap(
                sourceBitmap.getWidth(),
                sourceBitmap.getHeight(),
                sourceBitmap.getConfig());

        // Tạo canvas cho bitmap kết quả
        Canvas resultCanvas = new Canvas(resultBitmap);

        // Vẽ nền từ sourceBitmap
        resultCanvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);

        // Vẽ lớp trên cùng (drawingBitmap)
        resultCanvas.drawBitmap(drawingBitmap, 0, 0, bitmapPaint);

        return resultBitmap;
    }

    // Method to initialize paint objects for brush and eraser
    public final void initPaints() {

        // Paint for drawing bitmaps
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true); // Enable anti-aliasing

        // Paint for erasing
        erasePaint = new Paint();
        erasePaint.setAlpha(eraserOpacity); // Set opacity of the eraser
        erasePaint.setStyle(Paint.Style.STROKE); // Set paint style to stroke
        erasePaint.setStrokeWidth(eraserSize); // Set stroke width based on eraser size
        erasePaint.setStrokeJoin(Paint.Join.ROUND); // Set join style to round
        erasePaint.setStrokeCap(Paint.Cap.ROUND); // Set cap style to round

        erasePaint.setColor(Color.BLACK); // Set paint color to black (required for eraser effect)
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); // Set Xfermode for erasing effect
        // There is no blur at full hardness or zero size. At hardness 0 the blur radius is 0.9
        // times the size, which is 36 for the default size of 40.
        if (eraserHardness >= 100 || eraserSize <= 0) {
            erasePaint.setMaskFilter(null);
        }
        // Hardness at or below 0: blur radius based on the eraser size only
        else if (eraserHardness <= 0) {
            erasePaint.setMaskFilter(new BlurMaskFilter(eraserSize * 1.8f / 2, BlurMaskFilter.Blur.NORMAL));
        }
        // Hardness between 0 and 100: blur radius from hardness and eraser size
        else {
            // In between, the radius comes from the helper using hardness, size, the 1.8 factor
            // and 200.
            float k = SharedHelpers.mapValue(100, eraserHardness, eraserSize, 1.8f, 200);

            erasePaint.setMaskFilter(new BlurMaskFilter(k, BlurMaskFilter.Blur.NORMAL));
        }

        // Paint for drawing text
        Typeface textFont = textPaint != null ? textPaint.getTypeface() : null;
        textPaint = new Paint();
        textPaint.setTypeface(textFont);
        textPaint.setStyle(Paint.Style.FILL); // Set style to fill
        textPaint.setTextSize(textSize); // Set text size
        textPaint.setAntiAlias(true); // Enable anti-aliasing
        textPaint.setStrokeJoin(Paint.Join.ROUND); // Set join style to round
        textPaint.setStrokeCap(Paint.Cap.ROUND); // Set cap style to round

        // Paint for drawing brush
        brushPaint = new Paint();
        brushPaint.setAntiAlias(true); // Enable anti-aliasing
        brushPaint.setFilterBitmap(true);
        brushPaint.setAlpha(opacityBrush);

        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.WHITE); // Default color

        shapeBorderPaint = new Paint();
        shapeBorderPaint.setStyle(Paint.Style.STROKE);
        shapeBorderPaint.setColor(Color.WHITE);

        shapePaint = new Paint();
        shapePaint.setAlpha(shapeOpacity);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float setAngle) {
        this.angle = setAngle;

        invalidate();
    }

    public void setScater(int sizeSpacing) {

        invalidate();
    }

    public float getAngleJitter() {
        return angleJitter;
    }

    public void setAngleJitter(float setAngleJitter) {
        this.angleJitter = setAngleJitter;

        invalidate();
    }

    public float getPercentSpacing() {
        return spacingPercent * 100;
    }

    public float getRangeSizeJitter() {
        return rangeSizeJitter;
    }

    public void setRangeSizeJitter(float rangeSizeJitter) {
        this.rangeSizeJitter = rangeSizeJitter;
        getPoints();
        invalidate();
    }

    public int getOpacityBrush() {
        return opacityBrush;
    }

    public void setOpacityBrush(int opacityBrush) {
        this.opacityBrush = opacityBrush;
        // Paints are rebuilt because the alpha is applied only when brushPaint is created.
        initPaints();

        invalidate(); // Request a redraw to apply new paint settings
    }

    public void setErasering(boolean erasing) {
        this.erasing = erasing;
    }

    public float getSizeEraser() {
        return (float) eraserSize;
    }

    public void setSizeEraser(float sizeEraser) {

        this.eraserSize = (int) sizeEraser;
        initPaints();

    }

    public int getHardnessEraser() {
        return (int) eraserHardness;
    }

    public void setHardnessEraser(float hardnessEraser) {

        this.eraserHardness = hardnessEraser;
        initPaints();

    }

    public int getOpacityEraser() {
        return eraserOpacity;
    }

    public void setOpacityEraser(int opacityEraser) {

        this.eraserOpacity = opacityEraser;
        initPaints();

    }

    public float getSizeText() {
        return textPaint.getTextSize();
    }

    public void setSizeText(int sizeText) {

        textSize = sizeText;
        textPaint.setTextSize(sizeText);

    }

    // Method to set whether text writing mode is enabled
    public void setTexting(boolean isWriteText) {
        this.texting = isWriteText;
    }

    // Method to get the current text being drawn
    public String getTextDraw() {
        return textDraw;
    }

    // Method to set the text that will be drawn
    public void setTextDraw(String textDraw) {
        this.textDraw = textDraw;
    }

    // Method to get the font from the paint
    public Typeface getFont() {
        return textPaint.getTypeface();
    }

    // Method to set a custom font for the text
    public void setFont(Typeface font) {
        this.textPaint.setTypeface(font);
    }

    // Method to get the fill color of the text
    public int getColorBgText() {
        return textFillColor;
    }

    // Method to set the fill color of the text
    public void setColorBgText(int color) {

        textFillColor = color;

    }

    // Method to get the color of the brush stroke
    public int getColorBrush() {
        return brushColor;
    }

    // Method to set the color of the brush stroke
    public void setColorBrush(int color) {

        brushColor = color;

    }

    // Method to get the stroke color of the text
    public int getColorStrokeText() {
        return textStrokeColor;
    }

    // Method to set the stroke color of the text
    public void setColorStrokeText(int color) {

        textStrokeColor = color;

    }

    // Method to get the stroke width of the text
    public float getStrokeWidth() {
        return strokeWidth;
    }

    // Method to set the stroke width of the text
    public void setWidthStroke(float widthStroke) {
        this.strokeWidth = widthStroke;
        textPaint.setStrokeWidth(widthStroke); // Set the stroke width in the paint

    }

    public void setModePreview(boolean mode) {
        previewMode = mode;
        invalidate();
    }

    public void setIsShape(boolean mode) {
        shapeMode = mode;
    }

    public int getSizeBrush() {
        // This throws if no brushes have been set yet.
        return brushBitmaps.get(0).getWidth();

    }

    public void setShapeBitmap(Bitmap bmShape) {
        this.shapeBitmap = bmShape;
    }

    public int getIndexShape() {
        return shapeIndex;
    }

    public void setIndexShape(int index) {
        this.shapeIndex = index;
    }

    public float getOpacityShape() {
        return shapeOpacity;
    }

    public void setOpacityShape(int opacity) {
        shapeOpacity = opacity;
        initPaints();
    }

    public int getColorShape() {
        return shapeColor;
    }

    public void setColorShape(int color) {
        shapeColor = color;
    }

    public boolean getIsStroke() {
        return strokeShape;
    }

    public void setIsStrokeShape(boolean isStroke) {
        strokeShape = isStroke;
    }

    public void undo() {

        int last = undoStack.size() - 1;
        // Index 0 is the blank initial state and is never removed, so undo stops at one entry.
        if (last == 0)
            return;
        undoStack.remove(last);
        if (erasing || texting)
            path.reset();
        updateUndoButton();
        updateRedoButton();

        // Xóa dữ liệu points
        resetPoints();

        // Vẽ lại từ history
        redrawFromHistory();
        invalidate(); // Update view

    }

    public void redo() {
        int last = undoStack.size();
        if (last == redoStack.size())
            return;
        // Redo re-adds the redo entry at the current undo length; this relies on the redo stack
        // holding the undo stack as a prefix.
        undoStack.add(redoStack.get(last));
        updateUndoButton();
        updateRedoButton();

        // Xóa dữ liệu points
        resetPoints();

        // Vẽ lại từ history
        redrawFromHistory();

        invalidate(); // Update view

    }

    public final void updateRedoButton() {
        if (redoButton != null && undoButton != null) {
            // The visibility follows the stack sizes as written: INVISIBLE when redo entries
            // exist.
            if (undoStack.size() < redoStack.size()) {
                redoButton.setVisibility(View.INVISIBLE);
            } else
                redoButton.setVisibility(View.VISIBLE);
        }
    }

    public final void updateUndoButton() {

        if (redoButton != null && undoButton != null) {
            // The visibility follows the stack size as written: INVISIBLE when more than the
            // initial entry exists.
            if (undoStack.size() > 1) {
                undoButton.setVisibility(View.INVISIBLE);
            } else
                undoButton.setVisibility(View.VISIBLE);
        }

    }

    public interface DrawListener {
        void onDrawFinished();
    }

    public DrawListener drawListener;

    public void setDrawListener(DrawListener listener) {
        drawListener = listener;
    }

    public void setCanvasMatrix(Matrix matrix) {
        canvasMatrix = matrix;
        float strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2,
                getResources().getDisplayMetrics());
        // Stroke widths are divided by a value taken from the matrix, so the cursor and border
        // keep a steady on-screen thickness as the zoom changes.
        strokeWidth = strokeWidth / d.v.AppUtil.getScale(matrix);
        cursorPaint.setStrokeWidth(strokeWidth);

        float strokeWidthShape = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4,
                getResources().getDisplayMetrics());
        strokeWidthShape = strokeWidthShape / d.v.AppUtil.getScale(canvasMatrix);
        shapeBorderPaint.setStrokeWidth(strokeWidthShape);
    }

    public void setDrawFullPoint(boolean isFullDraw) {
        drawFullPoint = isFullDraw;
    }

    public void setPath(Path path) {
        this.path = path;

        getPoints();

        invalidate();
    }

    private void getPoinstUiThread() {
        // Calculate the points along the path on the calling thread
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();
        float step = spacing;
        float[] posTan = new float[2];
        // Sampling resumes at pathOffset, so only the new part of a growing path adds points. A
        // spacing of zero or less would never advance this loop.
        while (pathOffset < pathLength) {
            pathMeasure.getPosTan(pathOffset, posTan, null);
            Point2 point = new Point2(posTan[0], posTan[1]);
            pathOffset += step;
            points.add(point);
        }

        invalidate();
    }

    // Helper method to calculate points from the path
    private void getPoints() {
        // The worker thread reads path and writes pathOffset and points while the UI thread also
        // uses them. The path is copied first, and the points list guards pathOffset and points.
        Path snapshot = new Path(path);
        new Thread(() -> {
            // Perform background calculations for points
            PathMeasure pathMeasure = new PathMeasure(snapshot, false);
            float pathLength = pathMeasure.getLength();
            float step = spacing;
            float[] posTan = new float[2];
            // The loop stops at pathLength and advances by spacing, so it needs a positive spacing
            // to end.
            synchronized (points) {
            while (pathOffset < pathLength) {
                pathMeasure.getPosTan(pathOffset, posTan, null);
                Point2 point = new Point2(posTan[0], posTan[1]);
                pathOffset += step;
                points.add(point);
            }
            }

            // Once done, notify the UI thread with the result
            handler.post(() -> postInvalidate());
        }).start();
    }

    public final void resetPoints() {

        synchronized (points) {
            points.clear();
        }
        clearDrawing();

    }

    public final void redrawFromHistory() {
        drawingCanvas.setMatrix(null);
        drawingCanvas.drawBitmap(SharedHelpers.getFromEndByNegative(undoStack, -1), 0, 0, null);
    }

    // Scales a bitmap by the given factor
    public final Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        // Tính toán kích thước mới của bitmap
        int dstWidth = (int) (srcWidth * scale);
        int dstHeight = (int) (srcHeight * scale);

        // Tạo bitmap đã được scale
        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
    }

    // Helper class to store 2D points (x,y)
    public class Point2 {
        public float pointX;
        public float pointY;

        // Constructor to set point coordinates
        public Point2(float x, float y) {
            pointX = x;
            pointY = y;
        }
    }

    public void clearDrawing() {
        drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    public void setCanTouch(boolean canTouch) {
        touchEnabled = canTouch;
    }

    public void setViewBg(View view) {
        backgroundView = view;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {

            // The scroll deltas are the finger's movement reversed, so negating them makes the
            // content follow the finger.
            canvasMatrix.postTranslate(-dx, -dy);
            invalidate();
            if (backgroundView != null)
                backgroundView.invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            return super.onDoubleTap(e);
        }

    }

    // Định nghĩa Listener cho ScaleGestureDetector
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Tính toán scaleFactor
            scaleFactor = detector.getScaleFactor();

            // Each step multiplies the current matrix, so the zoom builds up around the two-finger
            // midpoint stored in onTouchEvent.
            canvasMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);

            invalidate();
            if (backgroundView != null)
                backgroundView.invalidate();
            return true;
        }
    }
}
