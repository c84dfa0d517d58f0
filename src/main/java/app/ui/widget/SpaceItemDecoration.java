/*
 * Adds fixed pixel gaps between the items of a RecyclerView strip, through getItemOffsets only,
 * with nothing drawn.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing in pixels between the items of a horizontal strip. With includeEdge the first item also
 * gets the space before it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;
    public final boolean includeEdge;

    public SpaceItemDecoration(int space) {
        this(space, false);
    }

    public SpaceItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap on its right, the last one included, so the strip also ends with
        // a gap.
        outRect.right = space;
        // A view with no adapter position reports -1, not 0, so it never gets the leading gap.
        if (includeEdge && parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
    }
}
