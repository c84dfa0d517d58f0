/*
 * Animator listener that keeps every no-op callback of AnimatorListenerAdapter.
 */
package app.eraser;

import android.animation.AnimatorListenerAdapter;

public class EmptyAnimatorListener extends AnimatorListenerAdapter {

}
