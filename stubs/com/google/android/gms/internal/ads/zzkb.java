// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper uses: c() gives the ad client factory.
package com.google.android.gms.internal.ads;

public final class zzkb {
    public static zzjr c() {
        return new zzjr();
    }
}
