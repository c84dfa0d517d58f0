/*
 * When an album is selected, shows that album's items in the gallery grid in three columns and
 * scrolls to the top. It also records that a single album, not the album list, is on show.
 */
package editor.ui;

import android.view.View;
import android.widget.AdapterView;

public class GridItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final GalleryChooserFragment fragment;

    public GridItemSelectedListener(GalleryChooserFragment galleryChooserFragment) {
        this.fragment = galleryChooserFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        Object itemAtPosition = adapterView.getItemAtPosition(i);
        itemAtPosition.toString();
        this.fragment.gridView.setNumColumns(3);
        // Position i indexes fragment.albums directly, so the selector's order must match albums.
        // The adapter now shares the album's list by reference.
        this.fragment.gridAdapter.items = this.fragment.albums.get(i).items;
        // Without this notification the grid keeps drawing the old items.
        this.fragment.gridAdapter.notifyDataSetChanged();
        this.fragment.gridView.smoothScrollToPosition(0);
        this.fragment.showingAlbums = false;
        // Recorded after the swap, so the index always names the album whose items are displayed.
        this.fragment.selectedAlbumIndex = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
