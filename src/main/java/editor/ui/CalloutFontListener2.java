/*
 * Applies the callout background picked in the resource adapter: the drawable at the chosen
 * position in the fragment's static calloutDrawables array becomes the text view's background, and
 * that resource id is kept in selectedBackground, so the position must be a valid index.
 */
package editor.ui;

import com.drarerix.candy.selfie.fragment.CalloutFragment;

import androidx.core.content.ContextCompat;

import app.adapter.CalloutResourceAdapter;

public class CalloutFontListener2 implements CalloutResourceAdapter.CalloutListener {
    public final CalloutFragment calloutFragment;

    public CalloutFontListener2(CalloutFragment calloutFragment) {
        this.calloutFragment = calloutFragment;
    }

    @Override
    public void onCalloutSelected(int position) {
        this.calloutFragment.resizeTextView.setBackground(ContextCompat.getDrawable(this.calloutFragment.activity, CalloutFragment.calloutDrawables[position]));
        this.calloutFragment.selectedBackground = CalloutFragment.calloutDrawables[position];
    }
}
