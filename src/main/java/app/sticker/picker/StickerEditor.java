/*
 * Shows one bitmap sticker as its own view and edits it by touch. Every move, scale, rotation and
 * flip changes the StickerItem's base matrix in place. onDraw draws stickerBitmap through that
 * matrix at (posX, posY), then draws the frame and icons in screen coordinates. Touch down picks a
 * mode (delete icon, duplicate icon, scale icon, drag or none) from rects that mapCorners derives
 * from the current matrix, and moves update the matrix until touch up. The listeners hear of
 * selection, deletion, duplication and the final position, while the image passes through three
 * stages: original, tinted source and blurred result.
 */
package app.sticker.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.candy.selfie.fragment.StickerFragment;

import app.eraser.DecorateView;
import app.graphics.state.ParcelableMatrix;
import app.graphics.state.ShapeState;
import app.sticker.text.StickerLayer;

import d.v.AppUtil;

/**
 * A movable bitmap sticker. The bitmap is drawn at (posX, posY) through the base matrix of its
 * StickerItem. While selected it shows a frame with a delete icon at the top-left corner, a
 * scale icon at the bottom-right corner and, when one is given, a duplicate icon at the top-right
 * corner: a drag moves it, dragging the scale icon scales and
 * rotates it about its centre, two fingers pinch and turn it, a double tap duplicates it, and a
 * tap outside it deselects it.
 */
public class StickerEditor extends DecorateView {

    /**
     * Selection events of one sticker: a duplicate was asked for (a copy of the bitmap and of the
     * matrix), the sticker was selected, the sticker was deselected or deleted.
     */
    public interface EditModeListener {
        default void onStickerCreated(Bitmap bitmap, Matrix matrix) {
        }

        default void onStickerSelected(StickerEditor stickerEditor) {
        }

        void onStickerDeselected(StickerEditor stickerEditor);
    }

    /**
     * The touch mode is chosen on touch down or on a second finger, and it decides what later
     * moves do until touch up, pointer up or cancel ends it.
     */
    public static final int TOUCH_NONE = 0;
    public static final int TOUCH_DRAG = 1;
    public static final int TOUCH_SCALE_ICON = 2;
    public static final int TOUCH_DELETE_ICON = 3;
    public static final int TOUCH_PINCH = 4;
    public static final int TOUCH_DUPLICATE_ICON = 5;

    // The bitmap as added (or as last replaced); tint "none" goes back to it
    public Bitmap originalBitmap;
    // The bitmap before blur: the original or its tinted copy
    public Bitmap sourceBitmap;
    // The bitmap drawn and saved: the source blurred by blurLevel
    public Bitmap stickerBitmap;
    public Bitmap duplicateIcon;
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;
    /**
     * Draws the sticker bitmap; its alpha is the sticker opacity that setBitmapAlpha sets.
     */
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public StickerItem stickerItem;
    // Frame and icons are drawn only while the sticker is selected and showControls is true
    public boolean showControls = true;
    public boolean viewSelected = false;
    // A sticker that is not editable ignores touches
    public boolean editable = true;
    // Set by the overlay tool for its photo sticker; nothing in this class reads it
    public boolean overlayMode = false;
    public int skewType = 0;
    public float skewX = 0.0f;
    public float skewY = 0.0f;
    // Blur radius 0..25 applied to sourceBitmap
    public int blurLevel = 0;
    public int colorLevel = 0;
    // The last warp points handed over by the skew tool (null until the first warp)
    public float[] src2;
    public float[] dst2;
    public EditModeListener editModeListener;
    public StickerLayer.LayerListener layerListener;
    public StickerFragment.UiListener uiListener;
    public GestureDetector gestureDetector;
    /**
     * Scratch objects reused by isInside, mapCorners and the touch code, so onDraw and move events
     * allocate nothing; their contents hold only until the next call that fills them.
     */
    public Matrix inverseMatrix = new Matrix();
    public RectF deleteRect = new RectF();
    public RectF scaleRect = new RectF();
    public RectF duplicateRect = new RectF();
    public float[] touchPoint = new float[2];
    /**
     * Bitmap corners mapped to the screen as x,y pairs in the order top left, top right, bottom
     * right, bottom left; the delete, duplicate and scale icons sit on indexes 0, 2 and 4.
     */
    public float[] corners = new float[8];
    /**
     * Screen position of the bitmap centre, the pivot of the scale-icon gesture.
     */
    public float[] centerPoint = new float[2];
    public int touchMode = TOUCH_NONE;
    /**
     * Previous pointer position; each drag move shifts the sticker by the difference and then
     * replaces it, so every move adds only its own step.
     */
    public float lastX;
    public float lastY;
    /**
     * Distance in pixels and angle in degrees at the last update; both are replaced on every move,
     * so scale and rotation apply step by step. Example: 100 px then 150 px scales by 1.5, and a
     * next move to 165 px scales by 1.1.
     */
    public float startDistance;
    public float startAngle;
    public int iconSize;

    /**
     * The stage id goes into the new StickerItem together with the path.
     */
    public StickerEditor(Context context, Bitmap bitmap, Bitmap duplicateIcon, Bitmap deleteIcon, Bitmap scaleIcon, int stageId, String path) {
        this(context, bitmap, duplicateIcon, deleteIcon, scaleIcon, new StickerItem(stageId, path));
    }

    /**
     * The stage name is not kept (every caller passes "" or null).
     */
    public StickerEditor(Context context, Bitmap bitmap, Bitmap duplicateIcon, Bitmap deleteIcon, Bitmap scaleIcon, String stageName, String path) {
        this(context, bitmap, duplicateIcon, deleteIcon, scaleIcon, new StickerItem(path));
    }

    /**
     * All three bitmap stages start as the same object, so the sticker shows the given bitmap
     * untinted and unblurred until a tint or blur replaces the later stages.
     */
    private StickerEditor(Context context, Bitmap bitmap, Bitmap duplicateIcon, Bitmap deleteIcon, Bitmap scaleIcon, StickerItem item) {
        super(context);
        this.originalBitmap = bitmap;
        this.sourceBitmap = bitmap;
        this.stickerBitmap = bitmap;
        this.duplicateIcon = duplicateIcon;
        this.deleteIcon = deleteIcon;
        this.scaleIcon = scaleIcon;
        this.stickerItem = item;
        // The icons are drawn 30 dp wide; the frame is a 2 dp white line.
        this.iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getResources().getDisplayMetrics());
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics()));
        // Only double tap is handled, and it duplicates the sticker; the detector sees events only
        // when onTouchEvent feeds it, which happens for every handled event except a touch up that
        // deletes.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                duplicate();
                return true;
            }
        });
    }

    public void setStickerViewEditModeListener(EditModeListener listener) {
        this.editModeListener = listener;
    }

    public void setTextAndStickerSelectedListner(StickerLayer.LayerListener listener) {
        this.layerListener = listener;
    }

    public void setUiListener(StickerFragment.UiListener listener) {
        this.uiListener = listener;
    }

    public StickerItem getStickerData() {
        return this.stickerItem;
    }

    @Override
    public ShapeState getData() {
        return this.stickerItem;
    }

    /**
     * A copy of the base matrix, so changing it leaves the sticker where it is.
     */
    public Matrix getStickerMatrix() {
        return new Matrix(this.stickerItem.baseMatrix);
    }

    /**
     * The base matrix itself: changes to it move the sticker (refreshSticker redraws it).
     */
    public Matrix getCanvasMatrix() {
        return this.stickerItem.baseMatrix;
    }

    public void setMatix(Matrix matrix) {
        // Matrix.set copies the values, so later changes to the argument do not move the sticker.
        this.stickerItem.baseMatrix.set(matrix);
        invalidate();
    }

    @Override
    public void setMatrix(ParcelableMatrix matrix) {
        // Unlike setMatix this does not invalidate; the new matrix shows at the next redraw.
        this.stickerItem.baseMatrix.set(matrix);
    }

    public float getScale() {
        return AppUtil.getScale(this.stickerItem.baseMatrix);
    }

    public Bitmap getSavedStickerBitmap() {
        return this.stickerBitmap;
    }

    /**
     * Replaces the sticker image and keeps its matrix, alpha and levels; the new bitmap is shown
     * as it is.
     */
    public void setBitmapSticker(Bitmap bitmap) {
        this.originalBitmap = bitmap;
        this.sourceBitmap = bitmap;
        this.stickerBitmap = bitmap;
        invalidate();
    }

    /**
     * Shows a recoloured copy of the original; the blur level is applied to it.
     */
    public void setColorBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        // The blur comes from the new source, so the current level carries over to the recoloured
        // bitmap.
        this.stickerBitmap = blur(bitmap, this.blurLevel);
        invalidate();
    }

    public void setBlurSticker(int level) {
        this.blurLevel = level;
        // Blurs the source, not the bitmap already shown, so levels do not add up: level 5 and
        // then 10 gives a radius of 10, and level 0 gives the source back.
        this.stickerBitmap = blur(this.sourceBitmap, level);
        invalidate();
    }

    public int getBlurSticker() {
        return this.blurLevel;
    }

    public void setBitmapAlpha(int alpha) {
        // Paint alpha runs 0..255 and reaches only the sticker bitmap; the frame and icons draw
        // with other paints.
        this.bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    public int getBitmapAlpha() {
        return this.bitmapPaint.getAlpha();
    }

    public void refreshSticker() {
        invalidate();
    }

    public float[] getSrc2() {
        return this.src2;
    }

    public void setSrc2(float[] points) {
        this.src2 = points;
    }

    public void setDst2(float[] points) {
        this.dst2 = points;
    }

    /**
     * Mirrors the sticker about its own centre: (-1, 1) horizontally, (1, -1) vertically.
     */
    public void flip(float scaleX, float scaleY) {
        // preScale pivots in the bitmap's own coordinates on its centre, so the mirror happens in
        // the sticker's frame and its screen centre stays put. Example: a 200x100 bitmap at (10,
        // 20) pivots on (110, 70).
        this.stickerItem.baseMatrix.preScale(scaleX, scaleY, this.stickerItem.posX + this.stickerBitmap.getWidth() / 2.0f, this.stickerItem.posY + this.stickerBitmap.getHeight() / 2.0f);
        invalidate();
    }

    public void rotate(float degrees) {
        // Like flip, the rotation is pre-applied about the bitmap centre, so the sticker turns in
        // place whatever its current scale and angle.
        this.stickerItem.baseMatrix.preRotate(degrees, this.stickerItem.posX + this.stickerBitmap.getWidth() / 2.0f, this.stickerItem.posY + this.stickerBitmap.getHeight() / 2.0f);
        invalidate();
    }

    public void setViewSelected(boolean selected) {
        this.viewSelected = selected;
        invalidate();
    }

    @Override
    public void setDecorateViewSelected(boolean selected) {
        setViewSelected(selected);
    }

    /**
     * Blurs a copy with RenderScript (radius 1..25); level 0, or a RenderScript failure, gives
     * the bitmap itself.
     */
    public Bitmap blur(Bitmap bitmap, int level) {
        // A null bitmap or a level below 1 comes back unchanged, as the same object.
        if (bitmap == null || level < 1) {
            return bitmap;
        }
        Bitmap output = bitmap;
        try {
            RenderScript script = RenderScript.create(getContext());
            Allocation input = Allocation.createFromBitmap(script, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
            // The radius is capped at 25, the highest radius the intrinsic accepts; level 40 blurs
            // like 25.
            blur.setRadius(Math.min(level, 25));
            blur.setInput(input);
            // The result goes into a new ARGB_8888 bitmap of the same size, so the input stays as
            // it was and can be blurred again at another level.
            Bitmap destBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation destAllocation = Allocation.createFromBitmap(script, destBitmap);
            blur.forEach(destAllocation);
            destAllocation.copyTo(destBitmap);
            script.destroy();
            output = destBitmap;
        } catch (Exception ignored) {
        }
        return output;
    }

    /**
     * While the host reports an open option panel the frame stays hidden.
     */
    public boolean controlsVisible() {
        // With no uiListener, only the selection and showControls decide.
        return this.viewSelected && this.showControls && (this.uiListener == null || !this.uiListener.isBottomMenuVisible());
    }

    public void duplicate() {
        // Without a listener nothing happens; the listener gets the bitmap from
        // Bitmap.createBitmap and a separate matrix, so moving the new sticker leaves this one
        // where it is.
        if (this.editModeListener != null && this.stickerBitmap != null) {
            this.editModeListener.onStickerCreated(Bitmap.createBitmap(this.stickerBitmap), new Matrix(this.stickerItem.baseMatrix));
        }
    }

    /**
     * Recomputes corners, centerPoint and the three icon rects from the current matrix; it must
     * run before any icon hit test, because a move or matrix change leaves them stale. Each rect
     * is iconSize square and centred on its corner: with iconSize 90, a top-left corner at (200,
     * 300) gives a delete rect from (155, 255) to (245, 345).
     */
    public final void mapCorners() {
        float left = this.stickerItem.posX;
        float top = this.stickerItem.posY;
        float right = left + this.stickerBitmap.getWidth();
        float bottom = top + this.stickerBitmap.getHeight();
        this.corners[0] = left;
        this.corners[1] = top;
        this.corners[2] = right;
        this.corners[3] = top;
        this.corners[4] = right;
        this.corners[5] = bottom;
        this.corners[6] = left;
        this.corners[7] = bottom;
        this.stickerItem.baseMatrix.mapPoints(this.corners);
        this.centerPoint[0] = left + this.stickerBitmap.getWidth() / 2.0f;
        this.centerPoint[1] = top + this.stickerBitmap.getHeight() / 2.0f;
        this.stickerItem.baseMatrix.mapPoints(this.centerPoint);
        float half = this.iconSize / 2.0f;
        this.deleteRect.set(this.corners[0] - half, this.corners[1] - half, this.corners[0] + half, this.corners[1] + half);
        this.duplicateRect.set(this.corners[2] - half, this.corners[3] - half, this.corners[2] + half, this.corners[3] + half);
        this.scaleRect.set(this.corners[4] - half, this.corners[5] - half, this.corners[4] + half, this.corners[5] + half);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A missing or recycled bitmap draws nothing, not even the frame.
        if (this.stickerBitmap == null || this.stickerBitmap.isRecycled()) {
            return;
        }
        canvas.save();
        // The sticker is drawn in its own coordinates under the matrix; save and restore keep that
        // matrix away from the frame drawn next.
        canvas.concat(this.stickerItem.baseMatrix);
        canvas.drawBitmap(this.stickerBitmap, this.stickerItem.posX, this.stickerItem.posY, this.bitmapPaint);
        canvas.restore();
        // Frame and icons are drawn after restore, in screen coordinates from the mapped corners,
        // so their line width and 30 dp size stay the same at any scale and the icons do not turn
        // with the sticker.
        if (controlsVisible()) {
            mapCorners();
            canvas.drawLine(this.corners[0], this.corners[1], this.corners[2], this.corners[3], this.borderPaint);
            canvas.drawLine(this.corners[2], this.corners[3], this.corners[4], this.corners[5], this.borderPaint);
            canvas.drawLine(this.corners[4], this.corners[5], this.corners[6], this.corners[7], this.borderPaint);
            canvas.drawLine(this.corners[6], this.corners[7], this.corners[0], this.corners[1], this.borderPaint);
            if (this.deleteIcon != null) {
                // The whole icon is stretched into its rect with no paint, so bitmapPaint's alpha
                // does not reach it.
                canvas.drawBitmap(this.deleteIcon, null, this.deleteRect, null);
            }
            if (this.scaleIcon != null) {
                canvas.drawBitmap(this.scaleIcon, null, this.scaleRect, null);
            }
            if (this.duplicateIcon != null) {
                canvas.drawBitmap(this.duplicateIcon, null, this.duplicateRect, null);
            }
        }
    }

    /**
     * Whether the screen point lies on the sticker bitmap.
     */
    public boolean isInside(float x, float y) {
        // Maps the touch back into bitmap coordinates and tests the plain bitmap rect, so a turned
        // sticker is hit on its real outline and not on a screen-aligned box. Example: with only a
        // translation by (100, 50), posX and posY 0 and a 200x100 bitmap, (150, 80) maps to (50,
        // 30) and is inside.
        this.stickerItem.baseMatrix.invert(this.inverseMatrix);
        this.touchPoint[0] = x;
        this.touchPoint[1] = y;
        this.inverseMatrix.mapPoints(this.touchPoint);
        float left = this.stickerItem.posX;
        float top = this.stickerItem.posY;
        return this.touchPoint[0] >= left && this.touchPoint[0] <= left + this.stickerBitmap.getWidth()
                && this.touchPoint[1] >= top && this.touchPoint[1] <= top + this.stickerBitmap.getHeight();
    }

    @Override
    public boolean isHit(float x, float y) {
        return isInside(x, y);
    }

    /**
     * Selects this sticker and deselects the other stickers of the same parent.
     */
    public final void selectByTouch() {
        // Siblings are only marked unselected and redrawn; their listeners hear nothing of it.
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != this && child instanceof StickerEditor) {
                    ((StickerEditor) child).setViewSelected(false);
                }
            }
        }
        // Every selection turns showControls back on.
        this.showControls = true;
        setViewSelected(true);
        if (this.layerListener != null) {
            this.layerListener.onLayerSelected(this);
        }
        if (this.editModeListener != null) {
            this.editModeListener.onStickerSelected(this);
        }
    }

    public final void deleteSticker() {
        // Only a view still in a parent is removed and gets onDeleted; the deselection callback
        // fires in either case.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            onDeleted();
        }
        if (this.editModeListener != null) {
            this.editModeListener.onStickerDeselected(this);
        }
    }

    /**
     * Pixel distance between pointers 0 and 1; callers call it only with at least two pointers
     * down.
     */
    public final float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Degrees of the line from pointer 0 to pointer 1; screen y grows downwards, so a larger angle
     * is a clockwise turn. Example: pointer 1 straight below pointer 0 gives 90.
     */
    public final float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A sticker that is not editable or has no bitmap returns false, so the touch goes on to
        // the views beneath.
        if (!this.editable || this.stickerBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Icon rects are refreshed first because the matrix may have changed since the
                // last draw. Tests run in the order delete, duplicate, scale, body, so where rects
                // overlap the earlier one wins, and icons count only while the controls are
                // visible.
                mapCorners();
                if (controlsVisible() && this.deleteIcon != null && this.deleteRect.contains(x, y)) {
                    this.touchMode = TOUCH_DELETE_ICON;
                } else if (controlsVisible() && this.duplicateIcon != null && this.duplicateRect.contains(x, y)) {
                    this.touchMode = TOUCH_DUPLICATE_ICON;
                } else if (controlsVisible() && this.scaleRect.contains(x, y)) {
                    this.touchMode = TOUCH_SCALE_ICON;
                    // The scale gesture starts from the distance and angle between the finger and
                    // the centre that mapCorners just computed.
                    this.startDistance = (float) Math.hypot(x - this.centerPoint[0], y - this.centerPoint[1]);
                    this.startAngle = (float) Math.toDegrees(Math.atan2(y - this.centerPoint[1], x - this.centerPoint[0]));
                } else if (isInside(x, y)) {
                    this.touchMode = TOUCH_DRAG;
                    // Only a touch on the body selects; an icon responds only on a sticker that is
                    // already selected, since the icons are live only while the controls are
                    // visible.
                    selectByTouch();
                } else {
                    // A touch outside the sticker deselects it and passes on to the views below.
                    this.touchMode = TOUCH_NONE;
                    if (this.viewSelected) {
                        setViewSelected(false);
                        if (this.editModeListener != null) {
                            this.editModeListener.onStickerDeselected(this);
                        }
                    }
                    return false;
                }
                this.lastX = x;
                this.lastY = y;
                // Fed here because touch down returns early; two quick touch downs that this view
                // keeps fire onDoubleTap.
                this.gestureDetector.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns a drag into a pinch only when exactly two pointers are
                // down; during a scale-icon gesture it changes nothing.
                if (event.getPointerCount() == 2 && this.touchMode == TOUCH_DRAG) {
                    this.touchMode = TOUCH_PINCH;
                    this.startDistance = distance(event);
                    this.startAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode == TOUCH_DRAG) {
                    // The translation is post-applied, so the finger's screen delta moves the
                    // sticker the same distance on screen at any scale or angle.
                    this.stickerItem.baseMatrix.postTranslate(x - this.lastX, y - this.lastY);
                    this.lastX = x;
                    this.lastY = y;
                    invalidate();
                } else if (this.touchMode == TOUCH_SCALE_ICON) {
                    float newDistance = (float) Math.hypot(x - this.centerPoint[0], y - this.centerPoint[1]);
                    float newAngle = (float) Math.toDegrees(Math.atan2(y - this.centerPoint[1], x - this.centerPoint[0]));
                    // Skipped when the last distance was zero (a touch exactly on the centre) to
                    // avoid dividing by zero; the new distance is still stored, so the next move
                    // scales from it.
                    if (this.startDistance > 0.0f) {
                        float factor = newDistance / this.startDistance;
                        // Scale and rotation both pivot on the centre mapped at touch down; that
                        // point is fixed under them and needs no update during the gesture.
                        // Example: start angle 0 and finger now at 30 degrees turns the sticker 30
                        // degrees clockwise.
                        this.stickerItem.baseMatrix.postScale(factor, factor, this.centerPoint[0], this.centerPoint[1]);
                    }
                    this.stickerItem.baseMatrix.postRotate(newAngle - this.startAngle, this.centerPoint[0], this.centerPoint[1]);
                    this.startDistance = newDistance;
                    this.startAngle = newAngle;
                    invalidate();
                } else if (this.touchMode == TOUCH_PINCH && event.getPointerCount() >= 2) {
                    float newDistance = distance(event);
                    float newAngle = angle(event);
                    // The pivot is the midpoint of the two fingers, so the sticker grows and turns
                    // about the spot between them.
                    float midX = (event.getX(0) + event.getX(1)) / 2.0f;
                    float midY = (event.getY(0) + event.getY(1)) / 2.0f;
                    if (this.startDistance > 0.0f) {
                        float factor = newDistance / this.startDistance;
                        this.stickerItem.baseMatrix.postScale(factor, factor, midX, midY);
                    }
                    this.stickerItem.baseMatrix.postRotate(newAngle - this.startAngle, midX, midY);
                    this.startDistance = newDistance;
                    this.startAngle = newAngle;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a finger ends the pinch without going back to drag, so the remaining
                // finger does not move the sticker until a new touch.
                if (this.touchMode == TOUCH_PINCH) {
                    this.touchMode = TOUCH_NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                mapCorners();
                // Delete and duplicate act on release and only while the finger is still on the
                // same icon, so sliding off cancels them. Deleting returns at once, so neither the
                // touch-up listener nor the gesture detector gets this event.
                if (this.touchMode == TOUCH_DELETE_ICON && this.deleteRect.contains(x, y)) {
                    this.touchMode = TOUCH_NONE;
                    deleteSticker();
                    return true;
                }
                if (this.touchMode == TOUCH_DUPLICATE_ICON && this.duplicateRect.contains(x, y)) {
                    duplicate();
                }
                // Drag, scale and every other mode simply end here.
                this.touchMode = TOUCH_NONE;
                // The host records where the sticker now sits relative to the photo.
                if (this.mTouchUpListener != null) {
                    this.mTouchUpListener.onTouchUp(this.stickerItem);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture without delete, duplicate or the touch-up report.
                this.touchMode = TOUCH_NONE;
                break;
        }
        this.gestureDetector.onTouchEvent(event);
        return true;
    }
}
