// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper.getMediationView uses: b the ad web view, n/o the mediation check, p the
// mediation adapter.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public class zzajh {
    public zzaqw b;
    public boolean n;
    public Mediation o;
    public Adapter p;

    public static class Mediation {
        public Object o;
    }

    public interface Adapter {
        IObjectWrapper getView() throws RemoteException;
    }
}
