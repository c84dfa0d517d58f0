/*
 * Adapts the SDK's unified native ad loaded callback to NativeListener and passes the
 * UnifiedNativeAd on as a plain Object. FailedAdListener reports load failures to the same
 * listener type, so one NativeListener can receive both outcomes.
 */
package app.ads.listener;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

        public final NativeListener callback;

        public NativeAdLoadedListener(NativeListener loaderCallback) {

            this.callback = loaderCallback;
        }

        @Override // com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            NativeListener loaderCallback = this.callback;
            if (loaderCallback != null) {
                loaderCallback.onAdLoaded(unifiedNativeAd);
            }
        }
    }
