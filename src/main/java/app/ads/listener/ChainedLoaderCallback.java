/*
 * Wraps a native ad request with fallback across adTypes positions 1 and 2, each loaded through
 * AdHelper.loadNativeAd with the same context. A loaded ad, passed on as a plain Object, reaches
 * the delegate whichever network delivered it. The delegate hears onAdFailed only after the
 * fallbacks are used up.
 */
package app.ads.listener;

import android.content.Context;

// On failure, tries the next configured ad networks (up to the third) before giving up
public final class ChainedLoaderCallback implements NativeListener {

        /**
         * May be null; each direct call is guarded, and results are then dropped.
         */
        public final NativeListener delegate;

        public final Context context;

        public ChainedLoaderCallback(NativeListener callback, Context context2) {
            this.delegate = callback;
            this.context = context2;
        }

        @Override // app.ads.listener.NativeListener
        public void onAdLoaded(Object unifiedNativeAd) {
            NativeListener nativeListener = this.delegate;
            if (nativeListener != null) {
                nativeListener.onAdLoaded(unifiedNativeAd);
            }
        }

        @Override // app.ads.listener.NativeListener
        public void onAdFailed() {
            if (AdSettings.getInstance().adTypes.size() > 1) {
                // Example: with adTypes [A, B, C], a failure loads B; if B fails, C is loaded with
                // the delegate itself, so C's success or failure reaches the delegate directly.
                AdHelper.loadNativeAd(this.context, AdSettings.getInstance().adTypes.get(1), new NativeListener() {

                    @Override // app.ads.listener.NativeListener
                    public void onAdLoaded(Object unifiedNativeAd) {
                        NativeListener nativeListener = ChainedLoaderCallback.this.delegate;
                        if (nativeListener != null) {
                            nativeListener.onAdLoaded(unifiedNativeAd);
                        }
                    }

                    @Override // app.ads.listener.NativeListener
                    public void onAdFailed() {
                        if (AdSettings.getInstance().adTypes.size() > 2) {
                            AdHelper.loadNativeAd(ChainedLoaderCallback.this.context, AdSettings.getInstance().adTypes.get(2), ChainedLoaderCallback.this.delegate);
                            return;
                        }
                        NativeListener nativeListener = ChainedLoaderCallback.this.delegate;
                        if (nativeListener != null) {
                            nativeListener.onAdFailed();
                        }
                    }
                });
                return;
            }
            NativeListener nativeListener = this.delegate;
            if (nativeListener != null) {
                nativeListener.onAdFailed();
            }
        }
    }
