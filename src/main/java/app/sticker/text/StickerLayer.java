/*
 * Shows one TextSticker's text and lets the user move, scale and turn it. Every gesture changes
 * textSticker.matrix in place. The text bounds are recomputed from the sticker's text and paint
 * before each hit test, corner mapping and centre lookup, so they follow edits to the text. The
 * container routes a touch by getDistanceThreshold; touch down picks a mode from the icon or text
 * under the finger, moves update the matrix, and touch up reports the new state to the listeners.
 * Static helpers measure and draw multi-line, outlined and shadowed text.
 */
package app.sticker.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.eraser.DecorateView;
import app.graphics.state.ParcelableMatrix;
import app.graphics.state.ShapeState;

/**
 * Text layer view: draws one TextSticker through its matrix and lets the user move, scale and
 * rotate it. While selected it shows a dashed frame with a delete icon (top left), a keyboard icon
 * (top right, opens the text editor) and a scale icon (bottom right, scales and rotates).
 */
public class StickerLayer extends DecorateView {

    /**
     * Layer events. onLayerSelected and onLayerAdded come on touch down, onLayerMoved on a tap of an
     * already selected layer or of its keyboard icon (the text editor opens), onLayerRemoved when
     * the layer loses its selection or is deleted, onStateChanged when a gesture ends.
     */
    public interface LayerListener {
        void onStateChanged(ShapeState state);

        void onLayerAdded(StickerLayer layer);

        void onLayerSelected(DecorateView view);

        void onLayerMoved(StickerLayer layer);

        void onLayerRemoved(StickerLayer layer);
    }

    /**
     * Touch down and touch up on the layer.
     */
    public interface TextCanvasListener {
        void onLayerPressed(StickerLayer layer);

        void onLayerReleased(StickerLayer layer);
    }

    public static Matrix tempMatrix = new Matrix();

    /**
     * The gesture running since touch down: drag moves the text, scale follows the scale icon
     * about the text centre, pinch follows two fingers.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_SCALE = 2;
    public static final int MODE_PINCH = 3;

    public TextSticker textSticker;
    /**
     * selected shows the frame and icons and makes the icons touch targets; preview turns both
     * off.
     */
    public boolean selected;
    public boolean preview = true;
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;
    public Bitmap keyboardIcon;
    public Bitmap switchIcon;
    public Bitmap circleIcon;
    public LayerListener layerListener;
    public Overlay singleTapListener;
    public TextCanvasListener textCanvasListener;

    /**
     * Text bounds plus margin in layer coordinates before the matrix, refreshed by refreshText;
     * hit tests, corners and centre all read it, while checkRect gets the bare text rect and
     * tempRect is scratch for measuring lines.
     */
    public RectF textRect = new RectF();
    public Rect checkRect = new Rect();
    public Rect tempRect = new Rect();
    public Paint framePaint;
    public Paint iconPaint;
    public Path framePath = new Path();
    public float[] corners = new float[8];

    public int touchMode = MODE_NONE;
    /**
     * wasSelected keeps the selection as it was at touch down, so the tap that first selects a
     * layer does not also open the editor; moved turns true once a drag passes 10 px from the down
     * point or any scale or pinch step runs.
     */
    public boolean wasSelected;
    public boolean moved;
    /**
     * Down point for the 10 px tap test, last point for drag deltas, last distance and angle for
     * stepwise scale and rotation.
     */
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public float lastDistance;
    public float lastAngle;

    public StickerLayer(Context context, TextSticker textSticker, Bitmap deleteIcon, Bitmap scaleIcon, Bitmap keyboardIcon, Bitmap switchIcon, Bitmap circleIcon) {
        super(context);
        this.textSticker = textSticker;
        this.deleteIcon = deleteIcon;
        this.scaleIcon = scaleIcon;
        this.keyboardIcon = keyboardIcon;
        this.switchIcon = switchIcon;
        this.circleIcon = circleIcon;
        // Sizes are in dp: a 1.5 dp line dashed 6 dp on and 4 dp off, which at density 2 is 3 px,
        // 12 px and 8 px.
        float density = context.getResources().getDisplayMetrics().density;
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(1.5f * density);
        framePaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Bounds are filled at once, so hit tests work before the first draw.
        refreshText();
    }

    public TextSticker getTextData() {
        return textSticker;
    }

    @Override
    public ShapeState getData() {
        return textSticker;
    }

    public void setTextAndStickerViewSelectedListener(LayerListener listener) {
        layerListener = listener;
    }

    public void setSingleTapListener(Overlay listener) {
        singleTapListener = listener;
    }

    public void setTextCanvasListener(TextCanvasListener listener) {
        textCanvasListener = listener;
    }

    /**
     * A preview layer draws only its text, without the frame and the icons.
     */
    public void setPreview(boolean preview) {
        this.preview = preview;
        invalidate();
    }

    /**
     * Recomputes the text bounds from the current text and paint.
     */
    public void refreshText() {
        // textRect gets the bounds with margin, checkRect the bare text.
        computeBounds(textSticker, textRect, checkRect, tempRect, getWidth());
    }

    public void refresh() {
        refreshText();
        invalidate();
    }

    /**
     * The text bounds in the layer's own coordinates, before its matrix.
     */
    public RectF getRectText() {
        refreshText();
        // Returns a copy, so callers cannot change the bounds the layer uses.
        return new RectF(textRect);
    }

    @Override
    public void setMatrix(ParcelableMatrix matrix) {
        // Copies the values into the sticker's own matrix; the layer keeps no transform of its
        // own.
        textSticker.matrix.set(matrix);
        invalidate();
    }

    @Override
    public void setDecorateViewSelected(boolean selected) {
        boolean old = this.selected;
        this.selected = selected;
        // The listener hears only the change from selected to unselected, so repeated deselection
        // reports once.
        if (old && !selected && layerListener != null) {
            layerListener.onLayerRemoved(this);
        }
        invalidate();
    }

    @Override
    public void onDeleted() {
        // onLayerRemoved is reported on deletion even when the layer was not selected.
        selected = false;
        if (layerListener != null) {
            layerListener.onLayerRemoved(this);
        }
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public boolean isHit(float x, float y) {
        // Thresholds 1 and 2 count as hits; -2 does not.
        return getDistanceThreshold(x, y) >= 0;
    }

    /**
     * 2 for a point on the selected layer or on one of its icons, 1 for a point on the text of an
     * unselected layer, -2 otherwise; the container gives the touch to the highest value.
     */
    @Override
    public float getDistanceThreshold(float x, float y) {
        // Icons are tested first because they sit on the corners and reach outside the text rect.
        if (selected && !preview && iconAt(x, y) != null) {
            return 2;
        }
        if (containsPoint(x, y)) {
            // A selected layer outranks unselected ones under the same point, so it keeps the
            // touch where texts overlap.
            return selected ? 2 : 1;
        }
        return -2;
    }

    public boolean containsPoint(float x, float y) {
        // Refreshes the bounds, then maps the point back into layer coordinates; a matrix that
        // cannot be inverted, such as one scaled to zero, hits nothing.
        refreshText();
        Matrix inverse = new Matrix();
        if (!textSticker.matrix.invert(inverse)) {
            return false;
        }
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        return textRect.contains(point[0], point[1]);
    }

    /**
     * Maps the four corners of the text bounds to the screen: top left, top right, bottom right,
     * bottom left.
     */
    public float[] mapCorners() {
        // Returns the shared corners field, so the next call overwrites its values; read them
        // before calling again.
        refreshText();
        corners[0] = textRect.left;
        corners[1] = textRect.top;
        corners[2] = textRect.right;
        corners[3] = textRect.top;
        corners[4] = textRect.right;
        corners[5] = textRect.bottom;
        corners[6] = textRect.left;
        corners[7] = textRect.bottom;
        textSticker.matrix.mapPoints(corners);
        return corners;
    }

    /**
     * The icon under the point, or null.
     */
    public Bitmap iconAt(float x, float y) {
        float[] c = mapCorners();
        // Tested in the order delete, keyboard, scale, so where two circles overlap the earlier
        // icon wins.
        if (hitIcon(deleteIcon, c[0], c[1], x, y)) return deleteIcon;
        if (hitIcon(keyboardIcon, c[2], c[3], x, y)) return keyboardIcon;
        if (hitIcon(scaleIcon, c[4], c[5], x, y)) return scaleIcon;
        return null;
    }

    public static boolean hitIcon(Bitmap icon, float cx, float cy, float x, float y) {
        if (icon == null) return false;
        // A circle of 0.6 times the icon's larger side around the corner, a little beyond the
        // drawn icon; a 48 px icon is hit within 28.8 px.
        float radius = Math.max(icon.getWidth(), icon.getHeight()) * 0.6f;
        return Math.hypot(x - cx, y - cy) <= radius;
    }

    public float[] mappedCenter() {
        refreshText();
        // Centre of the padded bounds, which is also the centre of the bare text, since the margin
        // is equal on all sides.
        float[] center = new float[]{textRect.centerX(), textRect.centerY()};
        textSticker.matrix.mapPoints(center);
        return center;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Every layer fills the container: a touch beside this text goes on to the layers
                // below it.
                if (!isHit(x, y)) {
                    return false;
                }
                wasSelected = selected;
                moved = false;
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                // Icons count only on a layer that is selected at this touch down and is not a
                // preview.
                Bitmap icon = selected && !preview ? iconAt(x, y) : null;
                if (icon != null && icon == deleteIcon) {
                    touchMode = MODE_NONE;
                    // The mode stays none, so the moves of this touch change nothing while
                    // showDeleteDialog runs.
                    showDeleteDialog(getContext(), this);
                    return true;
                }
                if (icon != null && icon == keyboardIcon) {
                    touchMode = MODE_NONE;
                    if (layerListener != null) {
                        // The keyboard icon reports onLayerMoved and returns before the press
                        // listener is told.
                        layerListener.onLayerMoved(this);
                    }
                    return true;
                }
                if (icon != null && icon == scaleIcon) {
                    touchMode = MODE_SCALE;
                    float[] center = mappedCenter();
                    // The scale gesture starts from the finger's distance and angle to the mapped
                    // text centre.
                    lastDistance = (float) Math.hypot(x - center[0], y - center[1]);
                    lastAngle = angle(center[0], center[1], x, y);
                } else {
                    touchMode = MODE_DRAG;
                }
                // A drag or scale touch always selects the layer and fires both layer callbacks,
                // even when it was selected already.
                selected = true;
                if (layerListener != null) {
                    layerListener.onLayerSelected(this);
                    layerListener.onLayerAdded(this);
                }
                if (textCanvasListener != null) {
                    textCanvasListener.onLayerPressed(this);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Any second finger switches to pinch, also during a scale-icon gesture; the start
                // values come from pointers 0 and 1.
                if (event.getPointerCount() >= 2) {
                    touchMode = MODE_PINCH;
                    lastDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    // Post-translation moves the text by the finger's screen delta at any scale or
                    // angle.
                    textSticker.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    // Jitter within 10 px of the down point keeps the touch a tap, and once past
                    // it moved stays true. Example: an offset of 6 px by 8 px is exactly 10 px and
                    // still a tap.
                    if (Math.hypot(x - downX, y - downY) > 10) {
                        moved = true;
                    }
                } else if (touchMode == MODE_SCALE) {
                    // The centre is mapped again on each move; scale and rotation pivot on it, so
                    // it stays where it was.
                    float[] center = mappedCenter();
                    float distance = (float) Math.hypot(x - center[0], y - center[1]);
                    float newAngle = angle(center[0], center[1], x, y);
                    // A zero distance (finger exactly on the centre) skips the scale and avoids
                    // dividing by zero, while the rotation still applies.
                    if (lastDistance > 0 && distance > 0) {
                        float scale = distance / lastDistance;
                        textSticker.matrix.postScale(scale, scale, center[0], center[1]);
                    }
                    textSticker.matrix.postRotate(newAngle - lastAngle, center[0], center[1]);
                    lastDistance = distance;
                    lastAngle = newAngle;
                    moved = true;
                } else if (touchMode == MODE_PINCH && event.getPointerCount() >= 2) {
                    float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
                    float distance = (float) Math.hypot(x0 - x1, y0 - y1);
                    float newAngle = angle(x0, y0, x1, y1);
                    // The pivot is the midpoint of the two fingers.
                    float cx = (x0 + x1) / 2;
                    float cy = (y0 + y1) / 2;
                    if (lastDistance > 0 && distance > 0) {
                        float scale = distance / lastDistance;
                        textSticker.matrix.postScale(scale, scale, cx, cy);
                    }
                    textSticker.matrix.postRotate(newAngle - lastAngle, cx, cy);
                    lastDistance = distance;
                    lastAngle = newAngle;
                    moved = true;
                }
                // Redraws on every move, also when the mode is none.
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger drags on from where it is.
                touchMode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap on a layer that was already selected opens the text editor.
                if (touchMode == MODE_DRAG && !moved && wasSelected && layerListener != null) {
                    layerListener.onLayerMoved(this);
                }
                touchMode = MODE_NONE;
                if (textCanvasListener != null) {
                    textCanvasListener.onLayerReleased(this);
                }
                if (layerListener != null) {
                    // The state and touch-up reports go out at the end of every handled touch,
                    // even when nothing moved.
                    layerListener.onStateChanged(textSticker);
                }
                if (mTouchUpListener != null) {
                    mTouchUpListener.onTouchUp(textSticker);
                }
                invalidate();
                return true;
        }
        return true;
    }

    public static float angle(float x0, float y0, float x1, float y1) {
        // Degrees of the line from the first point to the second; with y growing downwards, (0, 0)
        // to (0, 10) gives 90.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // As when the picture is rendered: a bold sticker is drawn without its own matrix.
        if (!textSticker.bold) {
            canvas.concat(textSticker.matrix);
        }
        TextStickerController.drawStickerText(canvas, textSticker, getWidth());
        canvas.restore();
        // Frame and icons are drawn after restore, in screen coordinates from the mapped corners,
        // so the dashes and icons keep their size at any scale and do not rotate.
        if (selected && !preview) {
            float[] c = mapCorners();
            framePath.reset();
            framePath.moveTo(c[0], c[1]);
            framePath.lineTo(c[2], c[3]);
            framePath.lineTo(c[4], c[5]);
            framePath.lineTo(c[6], c[7]);
            framePath.close();
            canvas.drawPath(framePath, framePaint);
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, keyboardIcon, c[2], c[3]);
            drawIcon(canvas, scaleIcon, c[4], c[5]);
        }
    }

    public void drawIcon(Canvas canvas, Bitmap icon, float cx, float cy) {
        if (icon != null && !icon.isRecycled()) {
            // Centres the bitmap on the point; a missing or recycled icon is skipped.
            canvas.drawBitmap(icon, cx - icon.getWidth() / 2f, cy - icon.getHeight() / 2f, iconPaint);
        }
    }

    /**
     * Height of one line plus the line spacing (skewY, -30 to 100 px).
     */
    public static float lineHeight(TextSticker data) {
        // Example: descent 12, ascent -48 and skewY 10 give 70 px per line.
        return data.textPaint.descent() - data.textPaint.ascent() + data.skewY;
    }

    public static float getAscentOffset(TextSticker data) {
        // ascent is negative, so this is the positive distance from the top of a line to its
        // baseline.
        return -data.textPaint.ascent();
    }

    public static float getDescentOffset(TextSticker data) {
        return data.textPaint.descent();
    }

    /**
     * Width of one line of text; its pixel bounds go into bounds.
     */
    public static float measureWidth(TextSticker data, Rect bounds, String text) {
        data.textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Returns the advance width from measureText, which can differ from the width of the pixel
        // bounds.
        return data.textPaint.measureText(text);
    }

    /**
     * The rect of a single line lineWidth wide, with its top at the sticker's position.
     */
    public static void layoutLine(TextSticker data, RectF destRect, int lineWidth) {
        // The height is one line without the spacing, and the rect starts at x 0, not at
        // positionX.
        float height = data.textPaint.descent() - data.textPaint.ascent();
        destRect.set(0, data.positionY, lineWidth, data.positionY + height);
    }

    /**
     * Draws one line whose left edge is at left and whose baseline is at top.
     */
    public static void drawText(Canvas canvas, TextSticker data, float left, float top, RectF destRect, Matrix matrix, Rect bounds) {
        // Measures the whole text as one line, then places it by the paint's alignment.
        float width = measureWidth(data, bounds, data.text);
        drawStyledLine(canvas, data.text, alignedX(data.textPaint, left, width), top, data.textPaint, data);
    }

    /**
     * Bounds of the multi-line text placed at the sticker's position: checkRect holds the text
     * itself, bc the text with a margin of a fifth of the text size (the background colour rect).
     */
    public static void computeBounds(TextSticker data, RectF bc, Rect checkRect, Rect tempRect, int overlayWidth) {
        // The limit -1 keeps trailing empty lines, so "ab\n" counts as two lines and the box grows
        // for the empty one.
        String[] lines = data.text.split("\n", -1);
        float maxWidth = 0;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, measureWidth(data, tempRect, line));
        }
        // Spacing sits only between lines, so it is taken off once: three lines of 70 px with
        // skewY 10 give 200 px.
        float height = lineHeight(data) * lines.length - data.skewY;
        // Empty text still gets a 1 px box, so the bounds are never zero-sized.
        if (height < 1) height = 1;
        if (maxWidth < 1) maxWidth = 1;
        // Left and top are truncated and right and bottom rounded up, so the int rect covers the
        // whole float text box.
        checkRect.set((int) data.positionX, (int) data.positionY, (int) Math.ceil(data.positionX + maxWidth), (int) Math.ceil(data.positionY + height));
        // Example: text size 50 and outline width 4 give a margin of 14 px on every side.
        float margin = data.textPaint.getTextSize() / 5f + data.outlineWidth;
        bc.set(checkRect.left - margin, checkRect.top - margin, checkRect.right + margin, checkRect.bottom + margin);
    }

    /**
     * Draws the background rect (when its paint has a colour) and then every line, aligned in the
     * width of checkRect by the paint's alignment.
     */
    public static void drawLines(Canvas canvas, String text, float x, float y, Paint textPaint, TextSticker data, Rect checkRect, RectF bc, Paint paint) {
        // Colour 0 is fully transparent, so no background rect is drawn for it.
        if (paint.getColor() != 0) {
            canvas.drawRect(bc, paint);
        }
        String[] lines = text.split("\n", -1);
        // y is the top of the first line; subtracting the negative ascent moves to its baseline,
        // and each later line steps down by lineHeight.
        float baseline = y - textPaint.ascent();
        float step = lineHeight(data);
        for (String line : lines) {
            // Every line is aligned within the width of the widest line. Example: centred text
            // with x 100 and a 300 px wide checkRect draws at 250.
            drawStyledLine(canvas, line, alignedX(textPaint, x, checkRect.width()), baseline, textPaint, data);
            baseline += step;
        }
    }

    public static float alignedX(Paint textPaint, float left, float width) {
        Paint.Align align = textPaint.getTextAlign();
        // The returned x is where the paint anchors the text: its middle for CENTER, its right end
        // for RIGHT, its start otherwise.
        if (align == Paint.Align.CENTER) return left + width / 2f;
        if (align == Paint.Align.RIGHT) return left + width;
        return left;
    }

    /**
     * One line: the outline first (outlineColor, outlineWidth; white means none), then the fill in
     * the text colour at the sticker's opacity, with the shadow (colour shadowDy, blur skewX).
     */
    public static void drawStyledLine(Canvas canvas, String line, float x, float baseline, Paint textPaint, TextSticker data) {
        if (data.outlineColor != Color.WHITE && data.outlineWidth > 0) {
            // The stroke is drawn first, so the fill covers its inner half and only the outer half
            // shows as outline.
            Paint stroke = new Paint(textPaint);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeJoin(Paint.Join.ROUND);
            stroke.setStrokeWidth(data.outlineWidth);
            stroke.setColor(data.outlineColor);
            // setAlpha after setColor replaces the outline colour's own alpha with the sticker
            // opacity.
            stroke.setAlpha(data.opacity);
            canvas.drawText(line, x, baseline, stroke);
        }
        // A new paint per line leaves the shared textPaint untouched by the style, alpha and
        // shadow set here.
        Paint fill = new Paint(textPaint);
        fill.setStyle(Paint.Style.FILL);
        fill.setAlpha(data.opacity);
        if (data.shadowDy != 0 && data.skewX > 0) {
            fill.setShadowLayer(data.skewX, 0, 0, data.shadowDy);
        }
        canvas.drawText(line, x, baseline, fill);
    }
}
