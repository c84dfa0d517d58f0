// Stand-in for the Facebook Audience Network SDK type com.facebook.ads.AdListener (that SDK is not served here).
package com.facebook.ads;

public interface AdListener {
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onLoggingImpression(Ad ad);
}
