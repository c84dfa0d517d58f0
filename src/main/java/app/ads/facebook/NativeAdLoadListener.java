/*
 * Bridges Facebook native ad loading to a NativeListener. It hands over the NativeAd given to the
 * constructor, not the Ad argument of the event, and ignores media, click and impression events.
 */
package app.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import app.ads.listener.NativeListener;

public final class NativeAdLoadListener implements NativeAdListener {
    public final NativeListener callback;
    public final NativeAd nativeAd;

    public NativeAdLoadListener(NativeListener callback, final NativeAd nativeAd) {
        this.callback = callback;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) { }

    @Override
    public void onAdLoaded(Ad ad) {
        // Clears any view the held ad was registered with before it goes to the callback. A null
        // ad skips this and is passed on as null.
        if (nativeAd != null)
            nativeAd.unregisterView();

        if (callback != null) {
            callback.onAdLoaded(this.nativeAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        if (callback != null)
            callback.onAdFailed();
    }

    @Override
    public void onAdClicked(Ad ad) {}
    @Override
    public void onLoggingImpression(Ad ad) { }
}
