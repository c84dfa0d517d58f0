/*
 * Hierarchy-change listener built from a TextFragment; the constructor keeps no reference, and
 * both callbacks do nothing when children are added or removed.
 */
package editor.ui;

import android.view.View;
import android.view.ViewGroup;

import com.drarerix.candy.selfie.fragment.TextFragment;

public class TextHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public TextHierarchyListener(TextFragment fragment) {

    }

    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
