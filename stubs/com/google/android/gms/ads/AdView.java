// Stand-in for the Google Mobile Ads SDK banner view com.google.android.gms.ads.AdView (that SDK
// is not served here). It shows nothing: every load reports failure to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public String adUnitId;
    public AdSize adSize;
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Can be called again here; the real view throws IllegalStateException once an ad unit is
     * already set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad ever loads: the listener, if any, is told the load failed. */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdListener.NO_FILL);
        }
    }
}
