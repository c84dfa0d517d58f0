/*
 * Gives each child added to the watched layout a touch-up handler that applies the sticker
 * fragment's transform matrix, fetched at touch-up time. Every added child must be a DecorateView,
 * or the cast throws.
 */
package editor.ui;

import android.view.View;
import android.view.ViewGroup;

import com.drarerix.candy.selfie.fragment.StickerFragment;

import app.eraser.DecorateView;

public class StickerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final StickerFragment stickerFragment;

    public StickerHierarchyListener(StickerFragment stickerFragment) {
        this.stickerFragment = stickerFragment;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        ((DecorateView) child).setOnDecorateViewTouchUp(touchedView -> touchedView.applyMatrix(stickerFragment.getTransformMatrix()));
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
