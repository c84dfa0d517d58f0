// Stand-in for the Facebook Audience Network SDK view com.facebook.ads.AdChoicesView (that SDK is not served here): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Ignores the ad and flag and draws nothing, unlike the SDK view, which shows the ad's AdChoices
 * icon.
 */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
