// Stand-in for the Google Mobile Ads SDK type com.google.android.gms.ads.reward.RewardedVideoAd
// (that SDK is not served here). No rewarded ad ever loads.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * A class here; in the real SDK this is an interface.
 */
public class RewardedVideoAd {
    public boolean isLoaded() {
        return false;
    }

    /** Nothing listens for rewarded ads in this app, so a load just ends with no ad. */
    public void loadAd(String adUnitId, AdRequest adRequest) {
    }
}
