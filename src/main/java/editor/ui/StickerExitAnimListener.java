/*
 * Animator listener that holds a sticker edit view reference. At animation end it only calls the
 * adapter's base handler and performs no action of its own.
 */
package editor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.drarerix.candy.selfie.fragment.StickerFragment;

public class StickerExitAnimListener extends AnimatorListenerAdapter {
    public final StickerFragment.PhotoEditView listener;

    public StickerExitAnimListener(StickerFragment.PhotoEditView listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
