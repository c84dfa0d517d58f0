package app.ads.listener;

/**
 * Notified when an interstitial is closed or fails.
 */
public interface InterstitialListener {
    void onAdClosed();
    void onAdFailed();
}
