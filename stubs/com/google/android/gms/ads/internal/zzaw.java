// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper uses: its constructor with the latch that the handler counts down.
package com.google.android.gms.ads.internal;

import java.util.concurrent.CountDownLatch;

public final class zzaw {
    public final CountDownLatch a;

    public zzaw(CountDownLatch doneSignal) {
        this.a = doneSignal;
    }
}
