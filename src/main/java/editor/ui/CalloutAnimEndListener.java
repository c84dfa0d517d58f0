/*
 * When the animation it listens to ends, starts a 200 ms animator whose frames each post a refresh
 * of the callout currently selected in the details fragment. The refresh pins the text view's
 * width, copies the text again, replaces empty text with a placeholder, sets the size to 30 sp and
 * redraws both views.
 */
package editor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.TypedValue;

import com.drarerix.candy.selfie.fragment.CalloutDetailsFragment;

public class CalloutAnimEndListener extends AnimatorListenerAdapter {
    public final CalloutDetailsFragment calloutFragment;

    public CalloutAnimEndListener(CalloutDetailsFragment calloutFragment) {
        this.calloutFragment = calloutFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 20.0f);
        animator.setDuration(200);
        // The animated value is not read; the animator only repeats the refresh on each frame for
        // its duration.
        animator.addUpdateListener((animator1) -> {
            if (this.calloutFragment.selectedCallout != null) {
                this.calloutFragment.selectedCallout.post(() -> {
                    // Checked again inside the posted task because the selection can be cleared
                    // before the task runs, as the touch-up handler does by setting it to null.
                    if (this.calloutFragment.selectedCallout == null) {
                        return;
                    }
                    this.calloutFragment.selectedCallout.getAutoResizeTextView().setWidth(this.calloutFragment.selectedCallout.getAutoResizeTextView().getWidth());
                    this.calloutFragment.selectedCallout.getAutoResizeTextView().setText(this.calloutFragment.selectedCallout.getText());
                    if (this.calloutFragment.selectedCallout.getAutoResizeTextView().getText().equals("")) {
                        this.calloutFragment.selectedCallout.getAutoResizeTextView().setText("...");
                    }

                    this.calloutFragment.selectedCallout.getAutoResizeTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
                    this.calloutFragment.selectedCallout.getAutoResizeTextView().invalidate();
                    this.calloutFragment.selectedCallout.invalidate();
                });
            }

        });
        animator.start();
    }
}
