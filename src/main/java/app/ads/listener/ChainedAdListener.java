/*
 * Wraps a BannerListener so that a banner failure falls back through the networks listed in
 * AdSettings adTypes: position 1 is tried next, then position 2. Each fallback is shown in the
 * same container with the same activity, index and enabled flag. A success at any step goes
 * straight to next.onAdLoaded, and next.onAdFailed runs only once the list is used up. The last
 * attempt is given next itself, so the chain does not intercept its outcome again.
 */
package app.ads.listener;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

// On failure, tries the next configured ad networks (up to the third) before giving up
public final class ChainedAdListener implements BannerListener {

        /**
         * Receives the final result; every direct call on it is null-checked, so a null listener
         * silently drops outcomes.
         */
        public final BannerListener next;

        public final ViewGroup container;

        public final Activity activity;

        public final int index;

        public final boolean enabled;

        public ChainedAdListener(BannerListener next,
                                 ViewGroup container,
                                 Activity activity,
                                 int index,
                                 boolean enabled) {

            this.next = next;
            this.container = container;
            this.activity = activity;
            this.index = index;
            this.enabled = enabled;
        }

        @Override // app.ads.listener.BannerListener
        public void onAdLoaded() {
            BannerListener bannerListener = this.next;
            if (bannerListener != null) {
                bannerListener.onAdLoaded();
            }
        }

        @Override // app.ads.listener.BannerListener
        public void onAdFailed() {
            // Example: with adTypes [A, B], a failure shows B; if B also fails, size 2 is not
            // above 2, so next.onAdFailed runs. With a single entry, the failure is passed on at
            // once.
            if (AdSettings.getInstance().adTypes.size() > 1) {
                // AdVisibilityListener sets the container GONE when a banner fails, so it is made
                // visible again before the fallback banner loads into it.
                this.container.setVisibility(View.VISIBLE);
                AdHelper.showBannerAd(this.activity, this.container, this.index, this.enabled, AdSettings.getInstance().adTypes.get(1), new BannerListener() {

                    @Override // app.ads.listener.BannerListener
                    public void onAdLoaded() {
                        BannerListener bannerListener = ChainedAdListener.this.next;
                        if (bannerListener != null) {
                            bannerListener.onAdLoaded();
                        }
                    }

                    @Override // app.ads.listener.BannerListener
                    public void onAdFailed() {
                        if (AdSettings.getInstance().adTypes.size() > 2) {
                            ChainedAdListener.this.container.setVisibility(View.VISIBLE);
                            // next is handed over unwrapped, so this is the last retry and its
                            // result goes to next without passing through this chain.
                            AdHelper.showBannerAd(ChainedAdListener.this.activity, ChainedAdListener.this.container, ChainedAdListener.this.index, ChainedAdListener.this.enabled, AdSettings.getInstance().adTypes.get(2), ChainedAdListener.this.next);
                            return;
                        }
                        BannerListener bannerListener = ChainedAdListener.this.next;
                        if (bannerListener != null) {
                            bannerListener.onAdFailed();
                        }
                    }
                });
                return;
            }
            BannerListener bannerListener = this.next;
            if (bannerListener != null) {
                bannerListener.onAdFailed();
            }
        }
    }
