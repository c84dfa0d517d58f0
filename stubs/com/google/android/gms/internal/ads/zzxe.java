// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper.renderNativeTemplate uses: b the response (r template ids, q, o html,
// p base URL), c the mediation adapter with its two native ad mappers.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.List;

public class zzxe {
    public Response b;
    public Adapter c;

    public static class Response {
        public List<String> r;
        public String q;
        public String o;
        public String p;
    }

    public interface Adapter {
        zzxz V0() throws RemoteException;

        zzyc K2() throws RemoteException;
    }
}
