// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper uses: the app-install ad assets, kept in the order given.
package com.google.android.gms.internal.ads;

public final class zzoo {
    public final Object[] assets;

    public zzoo(Object... assets) {
        this.assets = assets;
    }
}
