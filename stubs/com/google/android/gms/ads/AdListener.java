// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdListener (that SDK is
// not served here). Every method does nothing.
package com.google.android.gms.ads;

/**
 * The real SDK keeps this error code as AdRequest.ERROR_CODE_NO_FILL, not on AdListener.
 */
public abstract class AdListener {
    /** Error code the stand-ins report: no ad to show. */
    public static final int NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad loaded. */
    public void onAdLoaded() {
    }

    /** The ad was opened. */
    public void onAdOpened() {
    }
}
