// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper uses: its constructor (assets, template field, ad web view).
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.zzoo;
import com.google.android.gms.internal.ads.zzaqw;

public final class zzat {
    public final zzoo a;
    public final String b;
    public final zzaqw c;

    public zzat(zzoo assets, String field, zzaqw adWebView) {
        this.a = assets;
        this.b = field;
        this.c = adWebView;
    }
}
