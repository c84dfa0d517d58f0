/*
 * Wraps interstitial loading with the same network fallback as the banner chain: a failure loads
 * the interstitial from adTypes position 1, and a failure there loads position 2. Closing an ad at
 * either of the first two levels, or running out of networks, ends in delegate.onFinished, so the
 * caller carries on whether or not an ad was shown.
 */
package app.ads.listener;

import android.content.Context;

// On failure, tries the next configured ad networks (up to the third) before giving up
public final class ChainedCallback implements InterstitialListener {

        public final AdCallback delegate;

        public final Context context;

        public final boolean enabled;

        /**
         * Used only for the third attempt, where it takes that attempt's close or failure in place
         * of the delegate.
         */
        public final InterstitialListener next;

        /**
         * enabled is passed unchanged to every fallback interstitial load.
         */
        public ChainedCallback(AdCallback adCallback, Context context, boolean enabled, InterstitialListener interstitialListener) {

            this.delegate = adCallback;
            this.context = context;
            this.enabled = enabled;
            this.next = interstitialListener;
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
            // Example: adTypes of size 3 allows two fallback loads, size 2 allows one, and size 1
            // calls onFinished at once.
            if (AdSettings.getInstance().adTypes.size() > 1) {
                AdHelper.showInterstitialAd(this.context, this.enabled, AdSettings.getInstance().adTypes.get(1), new InterstitialListener() {

                    @Override // app.ads.listener.InterstitialListener
                    public void onAdClosed() {
                        AdCallback adCallback = ChainedCallback.this.delegate;
                        if (adCallback != null) {
                            adCallback.onFinished();
                        }
                    }

                    @Override // app.ads.listener.InterstitialListener
                    public void onAdFailed() {
                        if (AdSettings.getInstance().adTypes.size() > 2) {
                            // From here on the outcome goes to next, not to delegate, so
                            // onFinished is called only if next forwards it.
                            AdHelper.showInterstitialAd(ChainedCallback.this.context, ChainedCallback.this.enabled, AdSettings.getInstance().adTypes.get(2), ChainedCallback.this.next);
                            return;
                        }
                        AdCallback adCallback = ChainedCallback.this.delegate;
                        if (adCallback != null) {
                            adCallback.onFinished();
                        }
                    }
                });
                return;
            }
            AdCallback adCallback = this.delegate;
            if (adCallback != null) {
                adCallback.onFinished();
            }
        }
    }
