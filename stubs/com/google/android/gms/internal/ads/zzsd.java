// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper uses: it wraps the native-ad listener given to AdLoader.Builder.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class zzsd {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener a;

    public zzsd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.a = listener;
    }
}
