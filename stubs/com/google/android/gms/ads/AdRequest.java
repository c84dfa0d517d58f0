// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest (that SDK is
// not served here). A request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
