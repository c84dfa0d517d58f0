/*
 * Mirrors each finished edit into the callout fragment: the full string is saved as defaultText,
 * shown in resizeTextView and sized from screenWidth, and a resize callback is registered that
 * passes the fragment's defaultText to CalloutFragment.updateText.
 */
package editor.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarerix.candy.selfie.fragment.CalloutFragment;

public class CalloutTextWatcher implements TextWatcher {
    public final CalloutFragment calloutFragment;

    public CalloutTextWatcher(CalloutFragment calloutFragment) {
        this.calloutFragment = calloutFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String cacheText = s.toString();
        this.calloutFragment.defaultText = cacheText;
        this.calloutFragment.resizeTextView.setText(cacheText);
        this.calloutFragment.resizeTextView.setTextSize(this.calloutFragment.screenWidth);
        // The callback reads defaultText when it runs, so it uses the text saved at that moment.
        this.calloutFragment.resizeTextView.setmTextResizeListener(() -> CalloutFragment.updateText(this.calloutFragment, this.calloutFragment.defaultText));
        this.calloutFragment.resizeTextView.requestLayout();
    }
}
