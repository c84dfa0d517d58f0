/*
 * Fragment that hosts one ad slot. onCreateView inflates the layout and caches its views in public
 * fields that AdLoadCallback and AdsResponseCallback fill. It then either downloads the house ad
 * list or starts a network ad load through AdHelper. layoutRes, backgroundColor and
 * loadFromDownload are read only in onCreateView, so they take effect only if set before the view
 * is created. showAd and openAd render a house ad and open its target when tapped.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drarerix.candy.selfie.ads.model.Ads;
import com.drarerix.candy.selfie.network.Download;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ads.listener.AdHelper;
import app.ads.listener.AdSettings;
import app.ads.listener.ChainedLoaderCallback;

import sweet.candy.emoji.background.photo.editor.R;

public class AdsFragment extends AdsBaseFragment {

	public View rootView;
	public View nativeAdsView;
	public FrameLayout bannerContainer;
	public UnifiedNativeAdView unifiedAdView;
	public MediaView mediaView;
	/**
	 * When true, network ads are skipped and the downloaded house ad list is used directly.
	 */
	public boolean loadFromDownload = false;
	/**
	 * 0 selects the default ads_fragment layout.
	 */
	public int layoutRes = 0;
	/**
	 * 0 keeps the layout's background, so fully transparent black cannot be chosen.
	 */
	public int backgroundColor = 0;
	public androidx.fragment.app.FragmentActivity activity;

	public void openAd(Ads ads, View view) {
		String openLink = null;
		String packageName = ads.getPackageName();
		// With no package name the raw link opens in any viewer; a link no app handles is
		// ignored.
		if (packageName == null || packageName.isEmpty()) {
			String link = ads.getLink();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed app can open this link.
			}
		} else {
			// With a package name, the store listing is opened through the market URI scheme. If
			// no app handles that, it retries with the web store address.
			openLink = ads.getPackageName();
			Uri uri = Uri.parse("market://details?id=" + openLink);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ openLink)));
			}
		}
	}

	/**
	 * Renders a house ad into the native layout. The icon and cover load through Glide, the texts
	 * come from the Ads model, and a tap on the unified ad view calls openAd.
	 */
	public void showAd(Ads ads) {

		nativeAdsView.setVisibility(View.VISIBLE);
		RoundedImageView appIcon = (RoundedImageView) rootView
				.findViewById(R.id.ad_app_icon);
		TextView adHeadLine = (TextView) rootView
				.findViewById(R.id.ad_headline);
		TextView adBody = (TextView) rootView.findViewById(R.id.ad_body);

		ImageView cover = (ImageView) rootView.findViewById(R.id.imvCover);

		Button actionButton = (Button) rootView
				.findViewById(R.id.ad_call_to_action);

		// A non-clickable button does not consume touches, so taps on it reach the click listener
		// on unifiedAdView.
		actionButton.setClickable(false);
		// Optional in custom layouts, hence the null check.
		View advertiserView = rootView.findViewById(R.id.advertiserView);
		if (advertiserView != null) {
			advertiserView.setVisibility(View.GONE);
		}
		appIcon.setBackgroundColor(0);
		TextView sponsor = (TextView) rootView.findViewById(R.id.ad_sponsor);

		Glide.with(getContext())
				.load(ads.getIconLink()).into(appIcon);
		RequestBuilder<Drawable> req = Glide.with(getContext())
						.load(ads.getCoverLink())
						.centerCrop();
		req.into(cover);
		adHeadLine.setText(ads.getAppName());
		adBody.setText(ads.getDescription());
		actionButton.setText(ads.getActionText());

		cover.setVisibility(View.VISIBLE);
		sponsor.setVisibility(View.VISIBLE);
		unifiedAdView.setOnClickListener(v -> openAd(ads, v));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View view = inflater.inflate(layoutRes == 0 ? R.layout.ads_fragment : layoutRes, container, false);
		nativeAdsView = view.findViewById(R.id.fmlNativeAds);
		bannerContainer = view.findViewById(R.id.bannerAds);
		rootView = view.findViewById(R.id.rootView);
		unifiedAdView = view.findViewById(R.id.tnaRoot);
		// Looked up inside rootView, so the chosen layout must nest native_ad_media under
		// rootView.
		mediaView = rootView.findViewById(R.id.native_ad_media);
		if (backgroundColor != 0) {
			rootView.setBackgroundColor(backgroundColor);
		}

		if (loadFromDownload) {
			Download.downAdsFile(new AdsResponseCallback(this));
		} else {
			Context context = getContext();
			AdLoadCallback callback = new AdLoadCallback(this);
			// With configured ad types, only the first is loaded here, wrapped in
			// ChainedLoaderCallback. Otherwise the fixed type "am" is loaded straight into the
			// callback.
			if (AdSettings.getInstance().hasAdTypes()) {
				AdHelper.loadNativeAd(context, AdSettings.getInstance().adTypes
						.get(0), new ChainedLoaderCallback(callback, context));
			} else {
				AdHelper.loadNativeAd(context, "am", callback);
			}
		}

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here, before onCreateView, because the callbacks use it for the AdChoicesView
		// and the package name.
		activity = getActivity();
	}

}
