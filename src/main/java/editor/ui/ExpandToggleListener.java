/*
 * Click handler that collapses or expands the album list in GalleryChooserFragment and rotates the
 * arrow to match: -90 degrees when hidden, 0 when shown.
 */
package editor.ui;

import android.view.View;

public class ExpandToggleListener implements View.OnClickListener
{
    public final GalleryChooserFragment host;

    public ExpandToggleListener(final GalleryChooserFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        // Only VISIBLE counts as open, so INVISIBLE or GONE both lead to showing the list.
        if (this.host.albumRecycler.getVisibility() == View.VISIBLE) {
            this.host.albumRecycler.setVisibility(View.GONE);
            this.host.albumArrowImage.setRotation(-90.0f);
        }
        else {
            this.host.albumRecycler.setVisibility(View.VISIBLE);
            this.host.albumArrowImage.setRotation(0.0f);
        }
    }
}
