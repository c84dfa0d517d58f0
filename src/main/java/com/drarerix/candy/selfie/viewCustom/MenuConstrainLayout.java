/*
 * A menu item layout that keeps references to its latest ImageView and TextView children and swaps
 * the icon resource and text color when setSelected runs. Every add path records the child,
 * whether it comes from inflation or from code. Set the four resource and color fields before
 * toggling selection; a color left at 0 makes the text fully transparent.
 */
package com.drarerix.candy.selfie.viewCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MenuConstrainLayout extends ConstraintLayout {

    public ImageView imageView;
    public TextView textView;

    public int resDrawableImv = 0, resDrawableSelect = 0, colorTextSelect = 0, colorText = 0;

    public MenuConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewGroup's addView overloads may call one another, so a child can be cached more than once;
     * the call only reassigns a field, so repeats are harmless.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        cacheChildView(child);
    }

    @Override
    public void addView(View child, int index) {
        cacheChildView(child);
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        cacheChildView(child);
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        cacheChildView(child);
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        cacheChildView(child);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        cacheChildView(child);
        return super.addViewInLayout(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        cacheChildView(child);
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }


    /**
     * ImageView is tested first, and any TextView subclass such as a Button lands in textView. A
     * later child of the same kind replaces the earlier reference, so only one of each is kept.
     */
    public final void cacheChildView(View child) {
        if (child instanceof ImageView) {
            imageView = (ImageView) child;
        } else if (child instanceof TextView) {
            textView = (TextView) child;
        }
    }

    public void setColorText(int textColorR) {
        this.colorText = textColorR;
    }

    public void setColorTextSelect(int textColor) {
        this.colorTextSelect = textColor;
    }

    public void setResDrawableImv(int id) {
        this.resDrawableImv = id;
    }

    public void setResDrawableSelect(int id) {
        this.resDrawableSelect = id;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            if (imageView != null)
                imageView.setImageResource(resDrawableSelect);
            // A missing text view ends the method only after the icon has already been updated.
            if (textView == null) {
                return;
            }
            textView.setTextColor(colorTextSelect);
        } else {
            if (imageView != null)
                imageView.setImageResource(resDrawableImv);
            if (textView == null) {
                return;
            }
            textView.setTextColor(colorText);
        }
    }
}
