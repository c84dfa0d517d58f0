// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AudienceNetworkAds (that SDK is not served here): there is nothing to
// start.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /**
     * Empty here, so nothing is started; the real call begins initializing the Audience Network
     * SDK.
     */
    public static void initialize(Context context) {
    }
}
