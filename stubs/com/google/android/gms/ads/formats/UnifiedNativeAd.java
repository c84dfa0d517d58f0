// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.formats.UnifiedNativeAd
// (that SDK is not served here). No native ad is ever loaded, so nothing makes one.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/**
 * Fewer getters than the real class, which also gives headline, body and icon.
 */
public abstract class UnifiedNativeAd {
    public abstract String getAdvertiser();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract VideoController getVideoController();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
