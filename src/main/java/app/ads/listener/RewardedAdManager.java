/*
 * Lazily created singleton that holds a single rewarded video ad; the constructor gets the ad
 * object from the SDK and tries to load it straight away.
 */
package app.ads.listener;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.internal.ads.zzmb;

public class RewardedAdManager {

    public static RewardedAdManager instance;

    public RewardedVideoAd rewardedAd;

    public String adUnitId;

    public RewardedAdManager(Context context) {
        rewardedAd = zzmb.b().a(context);
        loadAd();
    }

    public static RewardedAdManager getInstance(Context context) {
        // Only the first call's context is used to build the ad; contexts passed later are
        // ignored.
        if (instance == null) {
            instance = new RewardedAdManager(context);
        }
        return instance;
    }

    public void loadAd() {
        // adUnitId is still null inside the constructor, so that first call returns early; a load
        // happens only after adUnitId is set and loadAd is called again, and it is skipped while
        // an ad is already loaded.
        if(!rewardedAd.isLoaded()) {
            if(adUnitId == null || adUnitId.equals("")) {
                return;
            }
            rewardedAd.loadAd(adUnitId, new AdRequest.Builder().build());
        }
    }
}
