/*
 * Fills an AdsFragment's views with a loaded ad, choosing the layout by the object's runtime type.
 * The three types handled are an AdMob banner AdView, an AdMob UnifiedNativeAd and a Facebook
 * NativeAd. Each branch sets the visibility of bannerContainer, nativeAdsView and mediaView so
 * that only one presentation shows. A null result or any other type leaves the views untouched. On
 * failure it downloads the house ad list, which AdsResponseCallback then shows through
 * AdsFragment.showAd. All branches read view fields assigned in AdsFragment.onCreateView, so
 * callbacks rely on that view existing.
 */
package app.ads;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzru;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drarerix.candy.selfie.network.Download;

import d.v.AppUtil;

import app.ads.listener.NativeListener;

import java.util.ArrayList;

import sweet.candy.emoji.background.photo.editor.R;

public class AdLoadCallback implements NativeListener {

	/**
	 * Fragment whose public view fields and activity this callback fills and reads.
	 */
	private final AdsFragment f;

	public AdLoadCallback(AdsFragment f) {
		this.f = f;
	}

	@Override
	public void onAdLoaded(Object obj) {
		if (obj != null) {
			if (obj instanceof AdView) {

				AdView mAdView = (AdView) obj;
				// A view can have only one parent; addView throws IllegalStateException otherwise,
				// so the banner is detached before being added here.
				if (mAdView.getParent() != null) {
					((ViewGroup) mAdView.getParent()).removeView(mAdView);
				}
				f.bannerContainer.setVisibility(View.VISIBLE);
				f.nativeAdsView.setVisibility(View.GONE);
				f.mediaView.setVisibility(View.GONE);
				f.bannerContainer.addView(mAdView);

				// A new request is loaded after attaching; the banner's unit and size come from
				// whoever built the AdView.
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);

			} else if (obj instanceof UnifiedNativeAd) {
				UnifiedNativeAd ad = (UnifiedNativeAd) obj;
				f.bannerContainer.setVisibility(View.GONE);
				f.nativeAdsView.setVisibility(View.VISIBLE);
				f.mediaView.setVisibility(View.GONE);
				UnifiedNativeAdView unifiedAdView = f.unifiedAdView;
				View main = f.rootView;
				// The listener takes no action when a video ends.
				ad.getVideoController().setVideoLifecycleCallbacks(new VideoEndListener(f));
				MediaView adMedia = (MediaView) main.findViewById(R.id.ad_media);
				unifiedAdView.setMediaView(adMedia);
				// Image children that the SDK adds to the media view are switched to center-crop.
				adMedia.setOnHierarchyChangeListener(new ChildImageScaler(f));
				unifiedAdView.setHeadlineView(main.findViewById(R.id.ad_headline));
				unifiedAdView.setBodyView(main.findViewById(R.id.ad_body));
				unifiedAdView.setCallToActionView(main.findViewById(R.id.ad_call_to_action));
				unifiedAdView.setIconView(main.findViewById(R.id.ad_app_icon));
				// These four are looked up inside unifiedAdView rather than rootView and may be
				// absent, which the null checks below allow for.
				unifiedAdView.setPriceView(unifiedAdView.findViewById(R.id.ad_price));
				unifiedAdView.setStoreView(unifiedAdView.findViewById(R.id.ad_store));
				unifiedAdView.setStarRatingView(unifiedAdView.findViewById(R.id.ad_stars));
				unifiedAdView.setAdvertiserView(unifiedAdView.findViewById(R.id.ad_advertiser));

				TextView headlineView = (TextView) unifiedAdView.getHeadlineView();
				// The three texts are read through the internal class's member a. Each call can
				// throw RemoteException, which is logged and leaves that view's text set to null.
				zzru internalAd = (zzru) ad;
				String headline;
				try {
					headline = internalAd.a.c();
				} catch (RemoteException e) {
					AppUtil.logError("", e);
					headline = null;
				}
				headlineView.setText(headline);

				TextView bodyView = (TextView) unifiedAdView.getBodyView();
				String body;
				try {
					body = internalAd.a.d();
				} catch (RemoteException e) {
					AppUtil.logError("", e);
					body = null;
				}
				bodyView.setText(body);

				Button callToActionView = (Button) unifiedAdView.getCallToActionView();
				String callToAction;
				try {
					callToAction = internalAd.a.f();
				} catch (RemoteException e) {
					AppUtil.logError("", e);
					callToAction = null;
				}
				callToActionView.setText(callToAction);

				// The icon is hidden when c is null; otherwise it shows drawable c.b.
				if (internalAd.c == null) {
					unifiedAdView.getIconView().setVisibility(View.GONE);
				} else {
					((ImageView) unifiedAdView.getIconView()).setImageDrawable(internalAd.c.b);
					unifiedAdView.getIconView().setVisibility(View.VISIBLE);
				}

				// Each optional view is hidden when the ad has no value for it, and filled and
				// shown otherwise.
				if (unifiedAdView.getPriceView() != null) {
					if (ad.getPrice() == null) {
						unifiedAdView.getPriceView().setVisibility(View.GONE);
					} else {
						unifiedAdView.getPriceView().setVisibility(View.VISIBLE);
						((TextView) unifiedAdView.getPriceView()).setText(ad.getPrice());
					}
				}

				if (unifiedAdView.getStoreView() != null) {
					if (ad.getStore() == null) {
						unifiedAdView.getStoreView().setVisibility(View.GONE);
					} else {
						unifiedAdView.getStoreView().setVisibility(View.VISIBLE);
						((TextView) unifiedAdView.getStoreView()).setText(ad.getStore());
					}
				}

				if (unifiedAdView.getStarRatingView() != null) {
					if (ad.getStarRating() == null) {
						unifiedAdView.getStarRatingView().setVisibility(View.GONE);
					} else {
						((RatingBar) unifiedAdView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
						unifiedAdView.getStarRatingView().setVisibility(View.VISIBLE);
					}
				}

				if (unifiedAdView.getAdvertiserView() != null) {
					if (ad.getAdvertiser() == null) {
						unifiedAdView.getAdvertiserView().setVisibility(View.GONE);
					} else {
						((TextView) unifiedAdView.getAdvertiserView()).setText(ad.getAdvertiser());
						unifiedAdView.getAdvertiserView().setVisibility(View.VISIBLE);
					}
				}

				// Called last, after every asset view has been assigned and filled.
				unifiedAdView.setNativeAd(ad);
			} else if (obj instanceof NativeAd) {
				NativeAd ad = (NativeAd) obj;
				f.bannerContainer.setVisibility(View.GONE);
				f.nativeAdsView.setVisibility(View.VISIBLE);
				f.mediaView.setVisibility(View.VISIBLE);
				View main = f.rootView;
				// The AdMob media view is only hidden in this branch; Facebook media goes into
				// f.mediaView.
				FrameLayout adMedia = (MediaView) main.findViewById(R.id.ad_media);
				RoundedImageView appIcon = (RoundedImageView) main.findViewById(R.id.ad_app_icon);
				TextView adHeadLine = (TextView) main.findViewById(R.id.ad_headline);
				TextView adBody = (TextView) main.findViewById(R.id.ad_body);
				TextView sponsor = (TextView) main.findViewById(R.id.ad_sponsor);
				View stars = main.findViewById(R.id.ad_stars);
				Button actionButton = (Button) main.findViewById(R.id.ad_call_to_action);
				LinearLayout adChoicesContainer = (LinearLayout) main.findViewById(R.id.ad_choices_container);
				TextView advertiser = (TextView) main.findViewById(R.id.ad_advertiser);
				ImageView cover = (ImageView) main.findViewById(R.id.imvCover);

				adChoicesContainer.setVisibility(View.VISIBLE);
				// The headline shows the advertiser name rather than the ad title.
				adHeadLine.setText(ad.getAdvertiserName());
				adBody.setText(ad.getAdBodyText());
				appIcon.setBackgroundColor(0);

				// Taps on these views count as ad clicks: the icon, the headline, the media and,
				// when present, the button.
				ArrayList<View> clickableViews = new ArrayList<>();
				clickableViews.add(appIcon);
				clickableViews.add(adHeadLine);
				clickableViews.add(f.mediaView);
				if (actionButton != null) {
					// INVISIBLE keeps the button's space in the layout when the ad has no call to
					// action.
					actionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
					actionButton.setText(ad.getAdCallToAction());
					clickableViews.add(actionButton);
				}
				sponsor.setText(ad.getSponsoredTranslation());
				// Cleared first so repeated loads don't stack AdChoices views.
				adChoicesContainer.removeAllViews();
				adChoicesContainer.addView(new AdChoicesView(f.activity, ad, true), 0);
				advertiser.setText(ad.getAdSocialContext());

				adMedia.setVisibility(View.GONE);
				cover.setVisibility(View.GONE);
				sponsor.setVisibility(View.VISIBLE);
				stars.setVisibility(View.GONE);
				ad.registerViewForInteraction(f.nativeAdsView, f.mediaView, appIcon, clickableViews);
			}
		}
	}

	@Override
	public void onAdFailed() {
		// When the network ad fails, the fragment falls back to the downloaded house ad list.
		Download.downAdsFile(new AdsResponseCallback(f));
	}
}
