// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.InterstitialAd (that SDK
// is not served here). No ad ever loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public String adUnitId;
    public AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Loads an ad: the listener, if any, is told the load failed. */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdListener.NO_FILL);
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Can be called again here; the real ad throws IllegalStateException once an ad unit is
     * already set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Shows the ad if one is loaded; none ever is. */
    public void show() {
    }
}
