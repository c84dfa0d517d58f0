package app.ads.listener;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

public final class AdVisibilityListener extends AdListener {

        public final ViewGroup container;

        public final BannerListener listener;

        public AdVisibilityListener(ViewGroup container, BannerListener listener2) {
            this.container = container;
            this.listener = listener2;
        }

        // Hides the container when the banner fails to load
        @Override // com.google.android.gms.ads.AdListener
        public void onAdFailedToLoad(int errorCode) {
            // GONE, so the failed banner takes no layout space rather than leaving a blank gap.
            this.container.setVisibility(View.GONE);
            BannerListener bannerListener = this.listener;
            // The listener is optional; a null listener only suppresses the callback, the
            // container is still hidden.
            if (bannerListener != null) {
                bannerListener.onAdFailed();
            }
        }

        @Override // com.google.android.gms.ads.AdListener
        public void onAdLoaded() {
            BannerListener bannerListener = this.listener;
            if (bannerListener != null) {
                bannerListener.onAdLoaded();
            }
        }
    }
