// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper uses: its constructor with the latch that the handler counts down.
package com.google.android.gms.ads.internal;

import java.util.concurrent.CountDownLatch;

public final class zzav {
    public final CountDownLatch a;

    public zzav(CountDownLatch doneSignal) {
        this.a = doneSignal;
    }
}
