/*
 * Holds one StickerFragment2 reference and has no behavior of its own.
 */
package app.sticker.picker;

public class StickerFragmentHolder {

    public StickerFragment2 fragment;
}
