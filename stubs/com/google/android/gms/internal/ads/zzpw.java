// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper.getImageUri uses: q0() the image Uri, L3() the wrapped Drawable.
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzpw {
    Uri q0() throws RemoteException;

    IObjectWrapper L3() throws RemoteException;
}
