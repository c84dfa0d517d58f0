package app.ads.listener;

/**
 * Receives the loaded native ad as an Object, or a failure.
 */
public interface NativeListener {
    void onAdLoaded(Object ad);
    void onAdFailed();
}
