/*
 * Adapts Facebook interstitial events to an InterstitialListener, forwarding errors and
 * dismissals. Each dismissal also starts loading the next ad through AppUtil.facebookInterstitial.
 * Load, click, display and impression events do nothing.
 */
package app.ads.facebook;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import d.v.AppUtil;

import app.ads.listener.InterstitialListener;

public final class InterstitialAdListener2 implements InterstitialAdListener {
    public final InterstitialListener callback;

    public InterstitialAdListener2(final InterstitialListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked(Ad ad) { }

    /**
     * Load success is not forwarded, so the callback only hears about closes and failures.
     */
    @Override
    public void onAdLoaded(Ad ad) { }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.v("Unity", "FB Interstitial error: " + adError.getErrorMessage());

        if (callback != null)
            callback.onAdFailed();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The callback is told first. The preload below runs whether or not a callback is set.
        if (callback != null)
            callback.onAdClosed();

        // Preload the next interstitial once the current one is closed.
        AppUtil.facebookInterstitial.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) { }

    @Override
    public void onLoggingImpression(Ad ad) { }
}
