// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.formats.UnifiedNativeAd
// (that SDK is not served here). a() advertiser, b() price, c() star rating, d() store,
// e() video controller. No native ad is ever loaded, so nothing makes one.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
    public abstract String a();

    public abstract String b();

    public abstract Double c();

    public abstract String d();

    public abstract VideoController e();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
