/*
 * Callback that a sticker or frame strip uses to report a tapped position.
 */
package app.ui.listener;

/**
 * Told the list position of the item tapped in a sticker or frame strip.
 */
public interface StickerSelectionListener {
    void selectPage(int position);
}
