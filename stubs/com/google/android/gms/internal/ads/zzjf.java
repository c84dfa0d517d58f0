// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper uses: it wraps the AdListener given to AdLoader.Builder.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;

public final class zzjf {
    public final AdListener a;

    public zzjf(AdListener listener) {
        this.a = listener;
    }
}
