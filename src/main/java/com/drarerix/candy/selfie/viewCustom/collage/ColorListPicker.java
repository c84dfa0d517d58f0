/*
 * Shows a row or column of equal-sized colour cells and lets the user pick one by touch. Touch
 * events map a coordinate to a cell through colorAt, which relies on cellSize; cellSize is
 * recomputed by updateCellSize whenever the size or the colour list changes. Selection runs
 * through setSelectedColor, which redraws and notifies the listener. onDraw reads the same colors,
 * cellSize and selection state, drawing the selected cell full-size and the others inset.
 * Selection and hasSelection survive recreation through ColorSavedState, but the colour list
 * itself is not saved.
 */
package com.drarerix.candy.selfie.viewCustom.collage;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.helpers.ColorPalette;
import sweet.candy.emoji.background.photo.editor.R;

/**
 * A Simple Color Picker View
 */
public class ColorListPicker extends View {
    /**
     * The palette drawn in order; at runtime it starts as a single 0 entry until a colors resource
     * replaces it.
     */
    public int[] colors;
    public int selectedColor;
    public Paint paint;
    public int orientation;
    public boolean pressed;
    /**
     * Stays false until setSelectedColor runs or state is restored; while false no cell is drawn
     * enlarged, even though selectedColor holds colors[0].
     */
    public boolean hasSelection;
    public int width, height;
    /**
     * Length of one cell along the orientation axis, in pixels; stays 0 until a size is known.
     */
    public float cellSize;
    /**
     * One rectangle reused for every cell in onDraw, so drawing allocates nothing per frame.
     */
    public RectF bounds;
    public OnColorChangedListener colorChangedListener;

    public ColorListPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (this.isInEditMode()) {
            this.colors = ColorPalette.colors;
        } else {
            this.colors = new int[1];
        }
        this.bounds = new RectF();
        this.hasSelection = false;
        // With the one-entry runtime array this is 0, so a later setColors falls back to the first
        // real colour.
        this.selectedColor = this.colors[0];
        this.orientation = Orientation.HORIZONTAL;
        this.pressed = false;

        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColorListPicker, 0, 0);
        try {
            // attribute indices: 0 colors, 1 orientation, 2 selected position
            this.orientation = a.getInteger(1, Orientation.HORIZONTAL);
            if (!isInEditMode()) {
                final int colorsRes = a.getResourceId(0, -1);
                if (colorsRes > 0) {
                    final Resources res = context.getResources();
                    setColors(res.getIntArray(colorsRes));
                }
            }

            // Applied only when it is within the list; it goes through setSelectedColor, so it
            // also sets hasSelection and would notify a listener, though none can be attached yet.
            int selectedPosition = a.getInteger(2, -1);
            if (selectedPosition != -1 && selectedPosition < (this.getColors() != null ? this.getColors().length : 0)) {
                this.setSelectedColorPosition(selectedPosition);
            }
            a.recycle();
        } catch (Throwable t) {
            a.recycle();
        }
    }

    public final boolean containsColor(int[] colors, int color) {
        for (int c : colors) {
            if (c == color) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the cells from 0, adding cellSize each step, and returns the first cell whose span
     * holds the coordinate. Both ends are inclusive, so a shared edge belongs to the earlier cell.
     * For example, width 300 and 3 colours give cellSize 100: x=150 picks the second colour and
     * x=100 the first. A point past the last cell returns the current selection unchanged.
     */
    public final int colorAt(float x, float y) {
        int selected = this.selectedColor;
        if (this.orientation == Orientation.HORIZONTAL) {
            float startX = 0.0f;
            for (int c : this.colors) {
                float endX = startX + cellSize;
                if (startX <= x && endX >= x) {
                    selected = c;
                    break;
                }
                startX = endX;
            }
        } else {
            float startY = 0.0f;
            for (int c : this.colors) {
                float endY = startY + cellSize;
                if (y >= startY && y <= endY) {
                    selected = c;
                    break;
                }
                startY = endY;
            }
        }

        return selected;
    }

    /**
     * Splits the view's length along the orientation axis evenly: width 300 with 4 colours gives
     * 75. It uses the stored width and height, which are 0 before onSizeChanged.
     */
    public final float updateCellSize() {
        if (this.orientation == Orientation.HORIZONTAL) {
            cellSize = (this.width / ((1.0f) * this.colors.length));
        } else {
            cellSize = (this.height / ((1.0f) * this.colors.length));
        }
        return cellSize;
    }


    public int getColor() {
        return this.selectedColor;
    }

    public int[] getColors() {
        return this.colors;
    }

    /**
     * Keeps the current selection if the new list still contains it, else falls back to the first
     * colour without setting hasSelection or calling the listener. The cell size is recomputed
     * because it depends on the list length.
     */
    public void setColors(int[] colors) {
        this.colors = colors;

        if (!this.containsColor(colors, this.selectedColor)) {
            this.selectedColor = this.colors[0];
        }

        this.updateCellSize();
        this.invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.colorChangedListener = listener;
    }

    /**
     * Ignores colours that are not in the list, and repeats of an already made selection. Only a
     * real change marks hasSelection, redraws and then calls the listener.
     */
    public void setSelectedColor(int color) {
        if (!containsColor(this.colors, color)) {
            return;
        }

        if (hasSelection && this.selectedColor == color) {
            return;
        }

        this.selectedColor = color;
        this.hasSelection = true;

        this.invalidate();

        if (this.colorChangedListener != null) {
            this.colorChangedListener.onChanged(color);
        }
    }

    /**
     * Position must be a valid index into colors, or array access throws.
     */
    public void setSelectedColorPosition(int position) {
        setSelectedColor(this.colors[position]);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restores the selection directly, so no listener call happens on restore.
        if (state instanceof ColorSavedState)
        {
            final ColorSavedState colorSavedState = (ColorSavedState)state;
            super.onRestoreInstanceState(colorSavedState.getSuperState());
            this.selectedColor = colorSavedState.selectedColor;
            this.hasSelection = colorSavedState.hasSelection;
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final ColorSavedState savedState = new ColorSavedState(super.onSaveInstanceState());
        savedState.selectedColor = this.selectedColor;
        savedState.hasSelection = this.hasSelection;
        return savedState;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The size is stored before updateCellSize, which reads these fields.
        this.width = width;
        this.height = height;

        this.updateCellSize();

        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN only arms pressed; the colour is chosen on MOVE and UP from the point under the
        // finger. Returning true for every event keeps the whole gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                setSelectedColor(colorAt(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                setSelectedColor(colorAt(event.getX(), event.getY()));

                if (this.pressed) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                this.pressed = false;
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each cell starts where the previous one ended: right starts at 0, and every step moves
        // it into left and adds cellSize.
        if (this.orientation == Orientation.HORIZONTAL) {
            this.bounds.left = 0.0f;
            this.bounds.top = 0.0f;
            this.bounds.right = 0.0f;
            this.bounds.bottom = canvas.getHeight();

            // Unselected cells are inset by 8% of the cross size on both sides. For example,
            // height 50 gives round(4.0)=4, so those cells span y 4 to 46 while the selected cell
            // spans 0 to 50. Every cell equal to the selected value is enlarged.
            int overlap = Math.round(canvas.getHeight() * 0.08f);
            for (int i = 0; i < this.colors.length; i++) {
                this.paint.setColor(this.colors[i]);

                this.bounds.left = this.bounds.right;
                this.bounds.right = this.bounds.left + cellSize;
                if (hasSelection && this.colors[i] == this.selectedColor) {
                    this.bounds.top = 0.0f;
                    this.bounds.bottom = canvas.getHeight();
                } else {
                    this.bounds.top = overlap;
                    this.bounds.bottom = canvas.getHeight() - overlap;
                }

                canvas.drawRect(this.bounds, this.paint);
            }
        } else {
            this.bounds.left = 0.0f;
            this.bounds.top = 0.0f;
            this.bounds.right = canvas.getWidth();
            this.bounds.bottom = 0.0f;

            int overlap = Math.round(canvas.getWidth() * 0.08f);
            for (int i = 0; i < this.colors.length; i++) {
                this.paint.setColor(this.colors[i]);

                this.bounds.top = this.bounds.bottom;
                this.bounds.bottom = this.bounds.top + cellSize;
                if (hasSelection && this.colors[i] == this.selectedColor) {
                    this.bounds.left = 0.0f;
                    this.bounds.right = canvas.getWidth();
                } else {
                    this.bounds.left = overlap;
                    this.bounds.right = canvas.getWidth() - overlap;
                }

                canvas.drawRect(this.bounds, this.paint);
            }
        }
    }

    // ------------------------------------------------------------------------
    // Types
    // ------------------------------------------------------------------------

    public interface OnColorChangedListener {
        /**
         * Called only from setSelectedColor, and only when the selection actually changes.
         */
        void onChanged(int color);
    }

    /**
     * Only HORIZONTAL is defined; any other orientation value is drawn and hit-tested as vertical.
     */
    private static class Orientation {
        static final int HORIZONTAL = 0;
    }

    public static class ColorSavedState extends BaseSavedState {
        public int selectedColor;
        public boolean hasSelection;

        public ColorSavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, with hasSelection stored
         * as 1 or 0.
         */
        private ColorSavedState(Parcel in) {
            super(in);

            selectedColor = in.readInt();
            hasSelection = (in.readInt() == 1);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeInt(selectedColor);
            dest.writeInt(hasSelection ? 1 : 0);
        }

        /**
         * Needed by Parcelable so the framework can rebuild the saved state through the private
         * Parcel constructor.
         */
        public static final Creator<ColorSavedState> CREATOR = new Creator<ColorSavedState>() {
            public ColorSavedState createFromParcel(Parcel in) {
                return new ColorSavedState(in);
            }

            public ColorSavedState[] newArray(int size) {
                return new ColorSavedState[size];
            }
        };
    }

}
