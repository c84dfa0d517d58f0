/*
 * Callback for a chosen sticker item together with its position in the list.
 */
package app.adapter;

import app.overlay.model.SortableItem;

public interface StickerSelectListener {
    void onStickerSelected(SortableItem sticker, int position);

}
