/*
 * Reserves room for grid dividers and paints them in a RecyclerView. getItemOffsets widens each
 * cell's right and bottom edges by the divider sizes, and onDraw then paints the drawables into
 * those gaps. Both methods must therefore use the same isLastColumn and isLastRow tests. The
 * column and row arithmetic treats every item as exactly one cell wide.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines between the cells of a grid with the given number of columns: the horizontal
 * drawable under every row but the last, the vertical drawable right of every column but the last.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Drawable horizontalDivider;
    public final Drawable verticalDivider;
    /**
     * Must be positive, because both tests divide by it.
     */
    public final int numColumns;

    public GridDividerItemDecoration(Drawable horizontalDivider, Drawable verticalDivider, int numColumns) {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;
        this.numColumns = numColumns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offset at all.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (!isLastColumn(position)) {
            outRect.right = verticalDivider.getIntrinsicWidth();
        }
        // state.getItemCount() counts the whole list, so the last row is found against all items,
        // not only the visible children.
        if (!isLastRow(position, state.getItemCount())) {
            outRect.bottom = horizontalDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!isLastRow(position, state.getItemCount())) {
                int top = child.getBottom();
                // Extending the line by the vertical divider's width fills the corner where the
                // two dividers cross. For example, with a 2 px vertical divider, a cell spanning
                // 0..100 gets a horizontal line spanning 0..102.
                horizontalDivider.setBounds(child.getLeft(), top, child.getRight() + verticalDivider.getIntrinsicWidth(),
                        top + horizontalDivider.getIntrinsicHeight());
                horizontalDivider.draw(canvas);
            }
            if (!isLastColumn(position)) {
                int left = child.getRight();
                // The vertical line covers only the cell's own height, so the corner below it is
                // left to the horizontal line.
                verticalDivider.setBounds(left, child.getTop(), left + verticalDivider.getIntrinsicWidth(), child.getBottom());
                verticalDivider.draw(canvas);
            }
        }
    }

    public boolean isLastColumn(int position) {
        // For example, with 3 columns, positions 2, 5 and 8 give (p + 1) % 3 == 0 and are the last
        // in their rows.
        return (position + 1) % numColumns == 0;
    }

    public boolean isLastRow(int position, int itemCount) {
        // Rounds the row count up: 7 items in 3 columns make (7 + 2) / 3 = 3 rows, so positions 6
        // and up are in the last row. With 0 items there are 0 rows and no position matches.
        int rows = (itemCount + numColumns - 1) / numColumns;
        return position / numColumns == rows - 1;
    }
}
