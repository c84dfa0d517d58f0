package app.ads.listener;

/**
 * Receives the outcome of one banner load.
 */
public interface BannerListener {
    void onAdLoaded();
    void onAdFailed();
}
