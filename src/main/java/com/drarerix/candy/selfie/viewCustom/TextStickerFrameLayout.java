/*
 * Routes each touch gesture to one DecorateView child. On a down event it picks the child with the
 * highest getDistanceThreshold for the point, then forwards move, up and pointer-up events to that
 * child. selectedIndex and selectedView carry the choice between events until an up clears them.
 * On a down, every child is cast to DecorateView, so any other child type throws
 * ClassCastException.
 */
package com.drarerix.candy.selfie.viewCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.eraser.DecorateView;

public class TextStickerFrameLayout extends FrameLayout {

    public int selectedIndex = -1;
    public DecorateView selectedView = null;

    public TextStickerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with 255 gives the action without its pointer index bits: 0 is down, 1 is up and
        // 2 is move.
        switch (event.getAction() & 255) {
            case 0:
                float x = event.getX();
                float y = event.getY();
                float maxValue = -1.0f;
                int index = -1;
                // Pick the child reporting the highest value for the touch point
                if (getChildCount() > 0) {
                    int i = 0;
                    while (i < getChildCount()) {
                        float decorateThreshold = ((DecorateView) getChildAt(i)).getDistanceThreshold(x, y);
                        // The strict comparison keeps the lowest index on ties: values 0.2, 0.8,
                        // 0.8 select index 1. Values of -1 or less are never chosen.
                        if (decorateThreshold > maxValue) {
                            maxValue = decorateThreshold;
                            index = i;
                        }
                        i++;
                    }
                }
                this.selectedIndex = index;
                if (this.selectedIndex >= 0) {
                    if (getChildCount() > 0) {
                        for (index = 0; index < getChildCount(); index++) {
                            if (index != this.selectedIndex) {
                                ((DecorateView) getChildAt(index)).setDecorateViewSelected(false);
                            }
                        }
                    }
                    this.selectedView = (DecorateView) getChildAt(this.selectedIndex);
                    this.selectedView.isHit(x, y);
                    this.selectedView.dispatchTouchEvent(event);
                    break;
                }
                break;
            case 1:
                if (this.selectedView != null) {
                    this.selectedView.dispatchTouchEvent(event);
                }

                this.selectedView = null;
                this.selectedIndex = -1;
                break;
            case 2:
                if (this.selectedView != null) {
                    this.selectedView.dispatchTouchEvent(event);
                }

                break;
            default:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (this.selectedView != null) {
                    this.selectedView.dispatchTouchEvent(event);
                }
        }

        // True keeps the gesture coming here while a child is selected; a down with no selection
        // returns false, and so does every up.
        return this.selectedIndex >= 0;
    }
}
