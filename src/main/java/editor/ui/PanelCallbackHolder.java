/*
 * Implements GalleryRecyclerAdapter.SelectionListener while keeping a reference to the
 * GalleryChooserFragment it was built for.
 */
package editor.ui;

import app.photo.gallery.GalleryRecyclerAdapter;

public class PanelCallbackHolder implements GalleryRecyclerAdapter.SelectionListener
{
    public final GalleryChooserFragment host;

    public PanelCallbackHolder(final GalleryChooserFragment fragment) {
        host = fragment;
    }

}
