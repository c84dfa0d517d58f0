package editor.ui;

import android.view.View;

import com.drarerix.candy.selfie.fragment.CalloutDetailsFragment;

import app.eraser.CalloutView;

public class CalloutMaskListener implements CalloutView.TouchUpListener {
    public final CalloutDetailsFragment calloutFragment;

    public CalloutMaskListener(CalloutDetailsFragment calloutFragment) {
        this.calloutFragment = calloutFragment;
    }

    @Override
    public void onTouchUp() {
        // Clearing the selection first means later option updates no longer target the callout
        // that was touched.
        this.calloutFragment.selectedCallout = null;
        this.calloutFragment.showOptionMask();
        // The move mask follows the header support layout's visibility, using INVISIBLE rather
        // than GONE to keep its space.
        this.calloutFragment.maskMove.setVisibility(this.calloutFragment.layoutHeaderSupport.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
    }
}
