/*
 * Routes taps in the background list to BackgroundFragment, using the font adapter's listener
 * interface. In folder mode a tap opens that folder's files. In file mode it moves the highlight
 * and decodes the chosen file on a worker thread.
 */
package editor.ui;

import app.adapter.BackgroundAdapter;
import app.adapter.FontAdapter;

import sweet.candy.emoji.background.photo.editor.R;

public class BackgroundTabListener implements FontAdapter.FontListener {
    public final BackgroundFragment fragment;

    public BackgroundTabListener(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFontSelected(int position) {
        // Here the position is a folder index, because the cover list is built in folderNames
        // order.
        if(fragment.galleryMode) {
            fragment.galleryButton.setImageResource(R.drawable.ic_back);
            fragment.galleryMode = false;
            fragment.loadFolder(position);
            // A folder was just opened, so no file is highlighted yet.
            fragment.adapter.setSelected(-1);
        } else {
            BackgroundAdapter adapter = fragment.adapter;
            // The previous position is recorded so both the old and the new row rebind.
            adapter.previousPosition = adapter.selectedPosition;
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(adapter.previousPosition);
            adapter.notifyItemChanged(adapter.selectedPosition);
            String path = fragment.assetPaths.get(position);
            Runnable run = () -> fragment.loadBackground(path);
            new Thread(run).start();
        }
    }

    @Override
    public void onFontChanged(int previousPosition, int currentPosition) {
        // Rows that are off screen have no view holder and are skipped.
        FontAdapter.FontViewHolder previousViewHolder = (FontAdapter.FontViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(previousPosition);
        if (previousViewHolder != null) {
            previousViewHolder.itemLayout.setBackgroundColor(0);
        }
        FontAdapter.FontViewHolder currentViewHolder = (FontAdapter.FontViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (currentViewHolder != null) {
            currentViewHolder.itemLayout.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }
}
