/*
 * Animation listener for a sticker edit view whose end callback only calls the adapter's empty
 * default, so it has no effect.
 */
package editor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.drarerix.candy.selfie.fragment.StickerFragment;

public class StickerAnimatorListener extends AnimatorListenerAdapter {
    public final StickerFragment.PhotoEditView owner;

    public StickerAnimatorListener(StickerFragment.PhotoEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
