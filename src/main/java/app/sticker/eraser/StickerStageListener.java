/*
 * Reacts to a sticker losing selection by clearing fragment.sticker, which blocks the adjust and
 * eraser menus, and by closing the adjust panel and its highlight if it was open.
 */
package app.sticker.eraser;

import android.view.View;

import app.sticker.picker.StickerEditor;

public class StickerStageListener implements StickerEditor.EditModeListener {
    public final EditFragment fragment;

    public StickerStageListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStickerDeselected(StickerEditor s) {
        fragment.sticker = null;

        if (fragment.llExtendsAdjust.getVisibility() == View.VISIBLE) {
            fragment.llExtendsAdjust.setVisibility(View.INVISIBLE);
            fragment.llAdjust.setSelected(false);
        }
    }
}
