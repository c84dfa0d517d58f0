// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper uses: its constructor.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzjw {
    public final zzjr a;
    public final Context b;

    public zzjw(zzjr factory, Context context) {
        this.a = factory;
        this.b = context;
    }
}
