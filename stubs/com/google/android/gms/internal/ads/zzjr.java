// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper uses: a(...) makes the settings manager, which does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzjr {
    public static zzmb.SettingManager a(Context context, boolean remote, zzjw factory) {
        return () -> {
        };
    }
}
