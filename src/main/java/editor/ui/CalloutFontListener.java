/*
 * Handles font picks for the selected callout. onFontSelected sets the new typeface, plays a short
 * text animation and then moves the font adapter's selection, passing the old and new positions to
 * the adapter's listener. onFontChanged moves the highlight from the previous row to the current
 * one in the font list.
 */
package editor.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.drarerix.candy.selfie.fragment.CalloutDetailsFragment;

import app.adapter.FontAdapter;
import app.eraser.CalloutView;

import sweet.candy.emoji.background.photo.editor.R;

public class CalloutFontListener implements FontAdapter.FontListener {
    public final CalloutDetailsFragment fragment;

    @Override
    public void onFontChanged(int previousIndex, int currentIndex) {
        // findViewHolderForAdapterPosition returns null for rows not currently laid out, so
        // off-screen rows are skipped; each gets the right background when it is bound again.
        FontAdapter.FontViewHolder previousHolder = (FontAdapter.FontViewHolder) fragment.reFont.findViewHolderForAdapterPosition(previousIndex);
        if (previousHolder != null) {
            previousHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        FontAdapter.FontViewHolder currentHolder = (FontAdapter.FontViewHolder) fragment.reFont.findViewHolderForAdapterPosition(currentIndex);
        if (currentHolder != null) {
            currentHolder.itemLayout.setBackgroundResource(R.drawable.selected_color_blue);
            
        }
    }

    @Override
    public void onFontSelected(int i) {
        CalloutView calloutView = this.fragment.selectedCallout;
        if (calloutView != null) {
            calloutView.setTypeface(this.fragment.fontAdapter.createTypeface(this.fragment.fontNames[i]));
            CalloutDetailsFragment calloutDetailsFragment = this.fragment;
            if (calloutDetailsFragment != null) {
                // Animates from 0 to 20 over 200 ms, handing each frame to onTextAnimate;
                // CalloutAnimEndListener receives the end of the run.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, (float) 20);
                animator.setDuration(200);
                animator.addUpdateListener(animation -> calloutDetailsFragment.onTextAnimate(animation));
                animator.addListener(new CalloutAnimEndListener(calloutDetailsFragment));
                animator.start();
                FontAdapter fontAdapter = this.fragment.fontAdapter;
                // previousPosition must be saved before selectedPosition is overwritten; e.g.
                // selected 3, pick 7 gives previousPosition 3, selectedPosition 7 and
                // onFontChanged(3, 7).
                fontAdapter.previousPosition = fontAdapter.selectedPosition;
                fontAdapter.selectedPosition = i;
                FontAdapter.FontListener listener = fontAdapter.listener;
                if (listener != null) {
                    listener.onFontChanged(fontAdapter.previousPosition, i);
                    return;
                }
                return;
            }
            throw null;
        }
    }

    public CalloutFontListener(CalloutDetailsFragment fragment2) {
        this.fragment = fragment2;
    }
}
