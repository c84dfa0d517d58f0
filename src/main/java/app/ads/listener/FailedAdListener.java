/*
 * Turns the ads SDK load failure into NativeListener.onAdFailed whatever the error code; when the
 * callback is a ChainedLoaderCallback, this starts its fallback chain.
 */
package app.ads.listener;

import com.google.android.gms.ads.AdListener;

public final class FailedAdListener extends AdListener {

        public final NativeListener callback;

        public FailedAdListener(NativeListener loaderCallback) {

            this.callback = loaderCallback;
        }

        @Override // com.google.android.gms.ads.AdListener
        public void onAdFailedToLoad(int i) {
            NativeListener loaderCallback = this.callback;
            if (loaderCallback != null) {
                loaderCallback.onAdFailed();
            }
        }
    }
