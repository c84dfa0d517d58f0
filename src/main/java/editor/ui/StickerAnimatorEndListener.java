/*
 * Animation-end listener tied to a sticker edit view. Its callback is empty, so attaching it
 * changes no behavior.
 */
package editor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.drarerix.candy.selfie.fragment.StickerFragment;

public class StickerAnimatorEndListener extends AnimatorListenerAdapter {
    public final StickerFragment.PhotoEditView owner;

    public StickerAnimatorEndListener(StickerFragment.PhotoEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }
}
