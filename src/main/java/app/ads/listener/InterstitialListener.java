package app.ads.listener;

/**
 * Notified when an interstitial is dismissed or reports an error.
 */
public interface InterstitialListener {
    void onDismissed();
    void onError();
}
