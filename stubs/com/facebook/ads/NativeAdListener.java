// Stand-in for the Facebook Audience Network SDK type com.facebook.ads.NativeAdListener (that SDK is not served here).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
