// Stand-in for an internal class of the Google Mobile Ads SDK (that SDK is not served here),
// with only what AdHelper uses: the ad web view. F registers a message handler, J0().l starts
// an asset mapper.
package com.google.android.gms.internal.ads;

import android.view.View;

public interface zzaqw {
    View getView();

    void F(String message, Object handler);

    Client J0();

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadData(String data, String mimeType, String encoding);

    interface Client {
        void l(Object mapper);
    }
}
