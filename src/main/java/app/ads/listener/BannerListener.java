package app.ads.listener;

/**
 * Receives the outcome of one banner load.
 */
public interface BannerListener {
    void onLoaded();
    void onFailed();
}
