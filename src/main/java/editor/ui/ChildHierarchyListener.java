/*
 * When a child view is added to the watched ViewGroup, hooks that child's touch-up so the state it
 * reports gets the fragment's transform matrix applied.
 */
package editor.ui;

import android.view.View;
import android.view.ViewGroup;

import com.drarerix.candy.selfie.fragment.AddPhotoDetailsFragment;

import app.eraser.DecorateView;

public class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final AddPhotoDetailsFragment fragment;

    public ChildHierarchyListener(AddPhotoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each added child must be a DecorateView or the cast throws. buildTransformMatrix is called
     * at every touch-up rather than once at add time, so later changes are picked up.
     */
    @Override
    public void onChildViewAdded(View view, View view2) {
        ((DecorateView) view2).setOnDecorateViewTouchUp(state -> state.applyMatrix(fragment.buildTransformMatrix()));
    }

    @Override
    public void onChildViewRemoved(View view, View view2) {
    }
}
