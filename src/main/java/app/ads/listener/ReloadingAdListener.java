/*
 * Interstitial listener that relays only the close event to an InterstitialListener, then reloads
 * the interstitial kept in AppUtil so the next one can be shown.
 */
package app.ads.listener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import d.v.AppUtil;

public final class ReloadingAdListener extends AdListener {

        public final InterstitialListener callback;

        public ReloadingAdListener(InterstitialListener cb) {

            this.callback = cb;
        }

        // Notifies the callback, then requests the next interstitial
        @Override // com.google.android.gms.ads.AdListener
        public void onAdClosed() {
            InterstitialListener interstitialListener = this.callback;
            if (interstitialListener != null) {
                interstitialListener.onAdClosed();
            }
            // Runs even when the callback is null; the request is a default one built with no
            // options.
            AppUtil.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
