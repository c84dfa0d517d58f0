/*
 * Folds both interstitial outcomes into one signal: whether the ad closed or failed to load, the
 * AdCallback's onFinished runs, so the caller simply continues. No fallback network is tried, and
 * a null delegate makes both calls no-ops.
 */
package app.ads.listener;

public final class ForwardingCallback implements InterstitialListener {

        public final AdCallback delegate;

        public ForwardingCallback(AdCallback callback) {

            this.delegate = callback;
        }

        @Override // app.ads.listener.InterstitialListener
        public void onAdClosed() {
            AdCallback adCallback = this.delegate;
            if (adCallback != null) {
                adCallback.onFinished();
            }
        }

        @Override // app.ads.listener.InterstitialListener
        public void onAdFailed() {
            AdCallback adCallback = this.delegate;
            if (adCallback != null) {
                adCallback.onFinished();
            }
        }
    }
