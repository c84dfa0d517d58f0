// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdLoadCallback uses: the concrete native ad, whose a holds the headline (c),
// body (d) and call to action (f), and c the icon (b = its Drawable). No ad is ever made.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public abstract class zzru extends UnifiedNativeAd {
    public Assets a;
    public Icon c;

    public interface Assets {
        String c() throws RemoteException;

        String d() throws RemoteException;

        String f() throws RemoteException;
    }

    public static class Icon {
        public Drawable b;
    }
}
