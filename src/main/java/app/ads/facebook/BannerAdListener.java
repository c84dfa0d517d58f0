/*
 * Adapts Facebook banner ad events to a BannerListener. Only load success and errors are
 * forwarded; clicks and impressions are ignored.
 */
package app.ads.facebook;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import app.ads.listener.BannerListener;

public final class BannerAdListener implements AdListener {
    /**
     * May be null. Each forwarding method checks it, so a null callback just drops the event.
     */
    public final BannerListener callback;

    public BannerAdListener(final BannerListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked(Ad ad) { }

    @Override
    public void onAdLoaded(Ad loadedAd) {
        if (callback != null)
            callback.onAdLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Logs before the null check, so errors are recorded even when there is no callback.
        Log.v("Unity", "FB banner error: " + adError.getErrorMessage());

        if (callback != null)
            callback.onAdFailed();
    }

    @Override
    public void onLoggingImpression(Ad ad) { }
}
