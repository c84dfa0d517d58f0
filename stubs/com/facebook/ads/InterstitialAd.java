// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.InterstitialAd (that SDK is not served here). No ad ever loads: a load
// tells the listener it failed, so the ad is never shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    /**
     * Always false here, since loads only fail; the real ad answers true after a successful load.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /** Shows the ad if one is loaded; none ever is. */
    public boolean show() {
        return false;
    }
}
