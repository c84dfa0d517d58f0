/*
 * Callback for a tapped sticker with its item and list position.
 */
package app.sticker.picker;

import app.overlay.model.SortableItem;

public interface OnStickerClickListener
{
    public void onStickerClick(SortableItem item,int position);
}
