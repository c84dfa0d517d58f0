/*
 * Gives each child added to the frame container a touch-up handler that applies the frame's
 * current matrix to the child's ShapeState.
 */
package editor.ui;

import android.view.View;
import android.view.ViewGroup;

import com.drarerix.candy.selfie.fragment.FrameFragment;

import app.graphics.state.ShapeState;
import app.eraser.DecorateView;

public class FrameHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final FrameFragment frameFragment;

    public FrameHierarchyListener(FrameFragment frameFragment) {
        this.frameFragment = frameFragment;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Every added child must be a DecorateView or the cast throws. getFrameMatrix is called on
        // each touch-up, not once.
        DecorateView decorateView = (DecorateView) child;
        decorateView.setOnDecorateViewTouchUp(
                (ShapeState state) -> state.applyMatrix(frameFragment.getFrameMatrix()));
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
