// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper and RewardedAdManager use: b() is the shared instance, d its lock, a the
// settings manager that AdHelper.initializeAds creates and starts, a(Context) the rewarded ad.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class zzmb {
    public static final Object d = new Object();
    private static zzmb instance;

    public SettingManager a;

    public static synchronized zzmb b() {
        if (instance == null) {
            instance = new zzmb();
        }
        return instance;
    }

    public RewardedVideoAd a(Context context) {
        return new RewardedVideoAd();
    }

    public interface SettingManager {
        /** Starts the SDK; the stand-in has nothing to start. */
        void f0() throws RemoteException;
    }
}
