// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdLoader (that SDK is not
// served here). The builder's field b takes the listeners (v4 = native-ad listener, R0 = ad
// listener); a load never finds an ad and tells the ad listener it failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzjf;
import com.google.android.gms.internal.ads.zzsd;

public final class AdLoader {
    public final zzsd nativeAdListener;
    public final zzjf adListener;

    AdLoader(zzsd nativeAdListener, zzjf adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null && adListener.a != null) {
            adListener.a.onAdFailedToLoad(AdListener.NO_FILL);
        }
    }

    public static final class Builder {
        public final Listeners b = new Listeners();

        /**
         * The context and ad unit are dropped here; the real builder uses them to make its
         * requests.
         */
        public Builder(Context context, String adUnitId) {
        }

        public AdLoader build() {
            return new AdLoader(b.nativeAdListener, b.adListener);
        }
    }

    public static final class Listeners {
        public zzsd nativeAdListener;
        public zzjf adListener;

        public void v4(zzsd listener) throws RemoteException {
            nativeAdListener = listener;
        }

        public void R0(zzjf listener) throws RemoteException {
            adListener = listener;
        }
    }
}
