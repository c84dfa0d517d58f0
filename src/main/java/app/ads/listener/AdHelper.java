/*
 * Chooses an ad network by a short type code ("am", "fb" or "sa") to show banners and
 * interstitials or load native ads, and reports every outcome that shows no ad to a
 * caller-supplied listener. initializeAds should run first: it stores the preferences name in
 * TextHelper, copies stored ad unit overrides into AdUnits.ids, and parses the network order into
 * AdSettings.adTypes, all of which the show and load methods read later. showDefaultBanner and
 * runWithAd start from the first entry of that order and pass chained listeners along. The rest
 * are standalone helpers for native template rendering, PNG data URIs, Bundle-to-string and
 * Bundle-to-JSON conversion, a string hash, word splitting and mediation view lookup.
 */
package app.ads.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.zzat;
import com.google.android.gms.ads.internal.zzau;
import com.google.android.gms.ads.internal.zzav;
import com.google.android.gms.ads.internal.zzaw;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzajh;
import com.google.android.gms.internal.ads.zzaqw;
import com.google.android.gms.internal.ads.zzjf;
import com.google.android.gms.internal.ads.zzjr;
import com.google.android.gms.internal.ads.zzjw;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zzmb;
import com.google.android.gms.internal.ads.zzoo;
import com.google.android.gms.internal.ads.zzoq;
import com.google.android.gms.internal.ads.zzpw;
import com.google.android.gms.internal.ads.zzsd;
import com.google.android.gms.internal.ads.zzxe;
import com.google.android.gms.internal.ads.zzxz;
import com.google.android.gms.internal.ads.zzyc;

import d.v.AppUtil;
import shared.config.AdUnits;
import common.text.base.core.util.TextHelper;
import app.security.signature.SignatureVerifier;
import app.ads.facebook.InterstitialAdListener2;
import app.ads.facebook.NativeAdLoadListener;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only utility with no fields of its own; it reads and writes shared state in AdSettings,
 * AdUnits.ids, TextHelper.prefsName and AppUtil.facebookInterstitial.
 */
public class AdHelper {
    /**
     * Tries one ad network chosen by startAdType: "am", "fb" or "sa". Every path that shows no ad
     * tells bannerListener, which may be null, through onAdFailed, whether disabled or failed.
     */
    public static void showBannerAd(Activity activity, ViewGroup viewGroup, int size, boolean isFbDisabled, final String startAdType, final BannerListener bannerListener) {
        // The disabled flag wins over every type code: the container is hidden and failure is
        // reported before any network is chosen.
        if (isFbDisabled) {
            viewGroup.setVisibility(View.GONE);
            if (bannerListener != null) {
                bannerListener.onAdFailed();
            }
            return;
        }

        // A null type reports failure but, unlike the disabled path, leaves the container's
        // visibility as it was.
        if (startAdType == null) {
            if (bannerListener != null) {
                bannerListener.onAdFailed();
            }
            return;
        }
        if (startAdType.equals("am")) {
            String admobBannerId = AdSettings.getInstance().getBannerId(activity);

            if (isFbDisabled) {
                viewGroup.setVisibility(View.GONE);

                if (bannerListener != null) {
                    bannerListener.onAdFailed();
                }

                return;
            }

            // With no AdMob banner id the container is hidden, so an empty slot does not stay on
            // screen.
            if (TextHelper.isNullOrEmpty(admobBannerId)) {
                viewGroup.setVisibility(View.GONE);
                if (bannerListener != null) {
                    bannerListener.onAdFailed();
                }
                return;
            }

            AdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(admobBannerId);

            // Size codes map 1 to BANNER, 2 to MEDIUM_RECTANGLE and 3 to SMART_BANNER; any other
            // value, for example 0, leaves the AdView without a size set here.
            if (size == 2) {
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else if (size == 3) {
                mAdView.setAdSize(AdSize.SMART_BANNER);
            } else if (size == 1) {
                mAdView.setAdSize(AdSize.BANNER);
            }

            // AdVisibilityListener gets the container along with the caller's listener; with a
            // null listener no AdListener is attached at all.
            if (bannerListener != null) {
                mAdView.setAdListener(new AdVisibilityListener(viewGroup, bannerListener));
            }

            // The view is attached to the container before loadAd, so the ad draws there once it
            // arrives.
            viewGroup.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            return;
        }

        // "sa" never shows a banner in this method and always reports failure.
        if (startAdType.equals("sa")) {
            if (bannerListener != null) {
                bannerListener.onAdFailed();
            }
            return;
        }

        if (startAdType.equals("fb")) {
            final String bannerId;

            final AdSettings adSettings = AdSettings.getInstance();

            // Size 2 takes the rectangle id and every other size takes the banner id; a non-empty
            // id in AdSettings wins over the AdUnits.ids default, and either one passes through
            // SignatureVerifier.decrypt before use.
            if (size == 2) {
                bannerId = adSettings.fbRectangleId == null || adSettings.fbRectangleId.equals("") ? SignatureVerifier.getInstance().decrypt(activity, AdUnits.ids.fbRectangle) : SignatureVerifier.getInstance().decrypt(activity, adSettings.fbRectangleId);
            } else {
                bannerId = adSettings.fbBannerId == null || adSettings.fbBannerId.equals("") ? SignatureVerifier.getInstance().decrypt(activity, AdUnits.ids.fbBanner) : SignatureVerifier.getInstance().decrypt(activity, adSettings.fbBannerId);
            }

            // Loading and all later callbacks are handed to AppUtil.loadFacebookBanner; nothing
            // more is reported from here.
            AppUtil.loadFacebookBanner(activity, viewGroup, size, bannerId, bannerListener);

            return;
        }

        // An unrecognised type code, for example "xx", ends here as a failure.
        if (bannerListener != null) {
            bannerListener.onAdFailed();
        }
    }

    /**
     * Delivers a native ad, or a view in its place, through nativeListener.onAdLoaded, or reports
     * onAdFailed; the fallback and failure paths call back before returning, while real loads
     * answer later through the wrapped listeners.
     */
    public static void loadNativeAd(final Context context, final String startAdType, final NativeListener nativeListener) {
        if (startAdType == null) {
            if (nativeListener != null) {
                nativeListener.onAdFailed();
            }
            return;
        }

        if (startAdType.equals("am")) {
            final AdSettings adSettings = AdSettings.getInstance();
            // A non-empty AdMob native id in AdSettings wins over the AdUnits.ids default, and
            // either one is decrypted first.
            final String adUnitId = adSettings.admobNativeId == null || adSettings.admobNativeId.equals("") ? SignatureVerifier.getInstance().decrypt(context, AdUnits.ids.amNative) : SignatureVerifier.getInstance().decrypt(context, adSettings.admobNativeId);

            // Without a native id the code falls back to a medium-rectangle AdView built from the
            // banner id and hands it to onAdLoaded; no loadAd call is made on it in this method.
            if (TextHelper.isNullOrEmpty(adUnitId)) {
                String admobBannerId = AdSettings.getInstance().getBannerId(context);

                if (TextHelper.isNullOrEmpty(admobBannerId)) {
                    if (nativeListener != null) {
                        nativeListener.onAdFailed();
                    }
                    return;
                }

                AdView mAdView = new AdView(context);
                mAdView.setAdUnitId(admobBannerId);
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                if (nativeListener != null) {
                    nativeListener.onAdLoaded(mAdView);
                }
                return;
            }

            AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

            // Success and failure both end up on the same nativeListener: NativeAdLoadedListener
            // wraps it for loaded ads and FailedAdListener wraps it for errors.
            NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(nativeListener);

            // A RemoteException while registering is only logged, and the request below is still
            // sent.
            try {
                builder.b.v4(new zzsd(loadedListener));
            } catch (RemoteException e) {
                AppUtil.logError("Failed to add google native ad listener", e);
            }

            builder.build();

            FailedAdListener adListener = new FailedAdListener(nativeListener);

            try {
                builder.b.R0(new zzjf(adListener));
            } catch (RemoteException e) {
                AppUtil.logError("Failed to set AdListener.", e);
            }

            // This AdLoader is built after both listeners are registered, and only this one sends
            // the request.
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());

            return;
        }

        if (startAdType.equals("sa")) {
            if (nativeListener != null) {
                nativeListener.onAdFailed();
            }
            return;
        }

        if (startAdType.equals("fb")) {
            final AdSettings adSettings = AdSettings.getInstance();
            // Same id choice as the AdMob path: the stored Facebook native id if non-empty,
            // otherwise the default, both decrypted.
            final String adUnitId = adSettings.fbNativeId == null || adSettings.fbNativeId.equals("") ? SignatureVerifier.getInstance().decrypt(context, AdUnits.ids.fbNative) : SignatureVerifier.getInstance().decrypt(context, adSettings.fbNativeId);

            // A decrypt result that is null or empty fails at once, without creating a NativeAd.
            if (adUnitId == null || adUnitId.equals("")) {
                if (nativeListener != null) {
                    nativeListener.onAdFailed();
                }
                return;
            }

            NativeAd nativeAd = new NativeAd(context, adUnitId);

            // NativeAdLoadListener is given both the caller's listener and the ad object, so it
            // can pass the loaded ad on.
            nativeAd.setAdListener(new NativeAdLoadListener(nativeListener, nativeAd));

            nativeAd.loadAd();
            return;
        }

        if (nativeListener != null) {
            nativeListener.onAdFailed();
        }
    }

    /**
     * isFbExit turns off every network. "fb" uses the shared interstitial already loaded in
     * AppUtil.facebookInterstitial, and reports a failure when that ad is missing, invalidated or still loading.
     */
    public static void showInterstitialAd(final Context context, final boolean isFbExit, final String startAdType, final InterstitialListener interstitialListener) {
        if (isFbExit) {
            if (interstitialListener != null) {
                interstitialListener.onAdFailed();
            }
            return;
        }

        if (startAdType == null) {
            if (interstitialListener != null) {
                interstitialListener.onAdFailed();
            }
            return;
        }
        if (startAdType.equals("sa")) {
            if (interstitialListener != null) {
                interstitialListener.onAdFailed();
            }
            return;
        }
        // Loading and showing are handed to AppUtil.loadAdMobInterstitial; isFbExit is always
        // false by this point because true returned earlier.
        if (startAdType.equals("am")) {
            AppUtil.loadAdMobInterstitial(context, interstitialListener, isFbExit);
            return;
        }
        if (startAdType.equals("fb")) {
            if (AppUtil.facebookInterstitial != null) {
                // The listener on the shared interstitial is replaced before the state checks, so
                // any earlier caller's listener stops receiving callbacks even when this call
                // reports failure.
                AppUtil.facebookInterstitial.setAdListener(new InterstitialAdListener2(interstitialListener));
                // The ad is shown only when it is both valid and loaded; an invalidated or
                // still-loading ad fails immediately, and no new load is started here.
                if (!AppUtil.facebookInterstitial.isAdInvalidated()) {
                    if (AppUtil.facebookInterstitial.isAdLoaded()) {
                        AppUtil.facebookInterstitial.show();
                    } else if (interstitialListener != null) {
                        interstitialListener.onAdFailed();
                    }
                } else if (interstitialListener != null) {
                    interstitialListener.onAdFailed();
                }
                return;
            } else if (interstitialListener != null) {
                interstitialListener.onAdFailed();
            }
            return;
        }
        if (interstitialListener != null) {
            interstitialListener.onAdFailed();
        }
    }

    /**
     * Reads the override ids and network order from the named preferences, then starts the SDKs
     * that are enabled; call it before the show and load methods so they see the overrides.
     */
    public static void initializeAds(final Context context, final String prefsName, final boolean enableAdMob, final boolean enableFacebook, final boolean enableStartApp) {
        // Later preference reads in this method and in TextHelper use this name, so it is set
        // first.
        TextHelper.prefsName = prefsName;

        // Ad unit ids stored in the preferences replace the built-in defaults
        String amBanner = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("am_ba", null);

        // A missing or empty stored value keeps the built-in default; the same rule applies to
        // each key below.
        if (!TextHelper.isNullOrEmpty(amBanner)) {
            AdUnits.ids.amBanner = amBanner;
        }

        String amInterstitial = context.getSharedPreferences(TextHelper.prefsName, Context.MODE_PRIVATE).getString("am_in", null);

        if (!TextHelper.isNullOrEmpty(amInterstitial)) {
            AdUnits.ids.amInterstitial = amInterstitial;
        }

        String amNative = context.getSharedPreferences(TextHelper.prefsName, Context.MODE_PRIVATE).getString("am_na", null);

        if (!TextHelper.isNullOrEmpty(amNative)) {
            AdUnits.ids.amNative = amNative;
        }

        String amVideo = context.getSharedPreferences(TextHelper.prefsName, Context.MODE_PRIVATE).getString("am_vi", null);

        if (!TextHelper.isNullOrEmpty(amVideo)) {
            AdUnits.ids.amVideo = amVideo;
        }

        String fbBanner = context.getSharedPreferences(TextHelper.prefsName, Context.MODE_PRIVATE).getString("fb_ba", null);

        if (!TextHelper.isNullOrEmpty(fbBanner)) {
            AdUnits.ids.fbBanner = fbBanner;
        }

        String fbRectangle = context.getSharedPreferences(TextHelper.prefsName, Context.MODE_PRIVATE).getString("fb_re", null);

        if (!TextHelper.isNullOrEmpty(fbRectangle)) {
            AdUnits.ids.fbRectangle = fbRectangle;
        }

        String fbInterstitial = context.getSharedPreferences(TextHelper.prefsName, Context.MODE_PRIVATE).getString("fb_in", null);

        if (!TextHelper.isNullOrEmpty(fbInterstitial)) {
            AdUnits.ids.fbInterstitial = fbInterstitial;
        }

        String fbNative = context.getSharedPreferences(TextHelper.prefsName, Context.MODE_PRIVATE).getString("fb_na", null);

        if (!TextHelper.isNullOrEmpty(fbNative)) {
            AdUnits.ids.fbNative = fbNative;
        }

        String fbVideo = context.getSharedPreferences(TextHelper.prefsName, Context.MODE_PRIVATE).getString("fb_vi", null);

        TextHelper.isNullOrEmpty(fbVideo);

        String startAppId = context.getSharedPreferences(TextHelper.prefsName, Context.MODE_PRIVATE).getString("sa_id", null);

        TextHelper.isNullOrEmpty(startAppId);

        // The stored value is expected to be a JSON array of type codes; for example ["fb","am"]
        // sets adTypes to [fb, am], so showDefaultBanner and runWithAd start with "fb". Malformed
        // JSON only prints a stack trace and leaves the existing list in place.
        String listValue = context.getSharedPreferences(TextHelper.prefsName, Context.MODE_PRIVATE).getString("ad_type_list", null);

        if (!TextHelper.isNullOrEmpty(listValue)) {
            try {
                JSONArray array = new JSONArray(listValue);

                ArrayList<String> adTypes = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    adTypes.add(array.optString(i));
                }

                AdSettings.getInstance().adTypes = adTypes;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // AdMob setup runs in order: create the settings manager once, then start the rewarded ad,
        // then prepare the interstitial.
        if (enableAdMob) {
            zzmb settingsManager = zzmb.b();

            if (settingsManager == null) {
                throw null;
            }

            // The null check inside the synchronized block means repeated or concurrent calls skip
            // creation after the first one succeeds; a RemoteException is logged and leaves it
            // unset, so a later call tries again.
            synchronized (zzmb.d) {
                if (settingsManager.a == null) {
                    try {
                        zzjr adClientFactory = zzkb.c();

                        settingsManager.a = zzjr.a(context, false, new zzjw(adClientFactory, context));

                        settingsManager.a.f0();
                    } catch (RemoteException e) {
                        AppUtil.logError("MobileAdsSettingManager initialization failed", e);
                    }
                }
            }

            // The rewarded ad unit id must be set before loadAd, which reads it.
            RewardedAdManager.getInstance(context).adUnitId = AdSettings.getInstance().getRewardId(context);
            RewardedAdManager.getInstance(context).loadAd();

            AppUtil.initAdMobInterstitial(context, AdSettings.getInstance().getInterstitialId(context));
        }

        if (enableFacebook) {
            // Audience Network is initialised before the shared Facebook interstitial is created
            // with the stored app id.
            AudienceNetworkAds.initialize(context);

            AppUtil.initFacebookInterstitial(context, AdSettings.getInstance().getFacebookAppId(context));
        }
    }

    public static void showDefaultBanner(final Activity activity, final ViewGroup viewGroup, final int size) {
        // With a configured order, the first network is tried and ChainedAdListener receives the
        // container, activity and size; with no list, AdMob is used with a null listener, so
        // failures go unreported.
        if (AdSettings.getInstance().hasAdTypes()) {
            showBannerAd(activity, viewGroup, size, false, AdSettings.getInstance().adTypes.get(0), new ChainedAdListener(null, viewGroup, activity, size, false));
        } else {
            showBannerAd(activity, viewGroup, size, false, "am", null);
        }
    }

    public static void runWithAd(Context context, AdCallback adCallback) {
        // The caller's callback is wrapped once and used on both branches; with a configured order
        // the wrapper is also passed to ChainedCallback with the original callback.
        ForwardingCallback forwardingCallback = new ForwardingCallback(adCallback);
        if (AdSettings.getInstance().hasAdTypes()) {
            showInterstitialAd(context, false, AdSettings.getInstance().adTypes.get(0), new ChainedCallback(adCallback, context, false, forwardingCallback));
        } else {
            showInterstitialAd(context, false, "am", forwardingCallback);
        }
    }

    @VisibleForTesting
    public static String getImageUri(zzpw image) {
        if (image == null) {
            AppUtil.logWarning("Image is null. Returning empty string");
            return "";
        }
        Uri uri = null;
        try {
            uri = image.q0();
        } catch (RemoteException e) {
            // A failure to read the URI is not final; the drawable below is tried next.
            AppUtil.logWarning("Unable to get image uri. Trying data uri next");
        }
        if (uri != null) {
            return uri.toString();
        }
        try {
            IObjectWrapper drawable = image.L3();
            if (drawable == null) {
                AppUtil.logWarning("Drawable is null. Returning empty string");
                return "";
            }
            Drawable drawable2 = (Drawable) ObjectWrapper.unwrap(drawable);
            if (drawable2 instanceof BitmapDrawable) {
                return bitmapToDataUri(((BitmapDrawable) drawable2).getBitmap());
            }
            AppUtil.logWarning("Drawable is not an instance of BitmapDrawable. Returning empty string");
            return "";
        } catch (RemoteException e) {
            AppUtil.logWarning("Unable to get drawable. Returning empty string");
            return "";
        }
    }

    // MurmurHash3 (32-bit, seed 0) of the UTF-8 bytes
    public static int hashString(String str) {
        // Hashes the UTF-8 bytes; if that encoding were rejected, the platform default charset is
        // used.
        byte[] bytes;
        try {
            bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = str.getBytes();
        }
        int length = bytes.length;
        int tail = 0;
        // length & -4 rounds down to a multiple of four, so 7 bytes give blockEnd 4 and leave 3
        // tail bytes.
        int blockEnd = 0 + (length & -4);
        int hash = 0;
        for (int offset = 0; offset < blockEnd; offset += 4) {
            // Each block is read little-endian; the top byte needs no mask because its
            // sign-extended bits are shifted out past bit 31.
            int block = ((bytes[offset] & 0xff) | ((bytes[offset + 1] & 0xff) << 8) | ((bytes[offset + 2] & 0xff) << 16) | (bytes[offset + 3] << 24)) * -862048943;
            int mixed = hash ^ (((block << 15) | (block >>> 17)) * 461845907);
            hash = (((mixed >>> 19) | (mixed << 13)) * 5) - 430675100;
        }
        // A length that is a multiple of four skips every tail branch.
        int remaining = length & 3;
        int tailBlock;
        // Each branch repeats the lower-byte steps so that 3, 2 and 1 remaining bytes combine the
        // same way as a fall-through would.
        if (remaining == 3) {
            tail = (bytes[blockEnd + 2] & 0xff) << 16;
            tail |= (bytes[blockEnd + 1] & 0xff) << 8;
            tailBlock = ((bytes[blockEnd] & 0xff) | tail) * -862048943;
            hash ^= ((tailBlock >>> 17) | (tailBlock << 15)) * 461845907;
        } else if (remaining == 2) {
            tail |= (bytes[blockEnd + 1] & 0xff) << 8;
            tailBlock = ((bytes[blockEnd] & 0xff) | tail) * -862048943;
            hash ^= ((tailBlock >>> 17) | (tailBlock << 15)) * 461845907;
        } else if (remaining == 1) {
            tailBlock = ((bytes[blockEnd] & 0xff) | tail) * -862048943;
            hash ^= ((tailBlock >>> 17) | (tailBlock << 15)) * 461845907;
        }
        // Mixing in the byte length and then the alternating shift-xor and multiply steps spreads
        // every input bit across the result; an empty string gives hash 0 and length 0, and every
        // step keeps 0, so it returns 0.
        int withLength = hash ^ length;
        int shifted = withLength ^ (withLength >>> 16);
        int multiplied = shifted * -2048144789;
        int shifted2 = multiplied ^ (multiplied >>> 13);
        int multiplied2 = shifted2 * -1028477387;
        return multiplied2 ^ (multiplied2 >>> 16);
    }

    public static String bitmapToDataUri(Bitmap bitmap) {
        // Encodes the bitmap losslessly as PNG, then Base64 with flag 0 (Base64.DEFAULT), which
        // can insert line breaks into long output; a null bitmap yields "".
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (bitmap == null) {
            AppUtil.logWarning("Bitmap is null. Returning empty string");
            return "";
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        String valueOf = String.valueOf(Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0));
        // An empty encoding still returns the bare data-URI prefix, never an empty string.
        if (valueOf.length() != 0) {
            return "data:image/png;base64,".concat(valueOf);
        }
        return new String("data:image/png;base64,");
    }

    public static String bundleToString(Bundle bundle) {
        // Keys are sorted first so the result does not depend on bundle order; only values are
        // written, with no separators, and nested bundles are expanded in place. For example {b=2,
        // a=1} gives "12" and a null value gives "null". A null bundle returns null.
        if (bundle == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String str : new TreeSet<>(bundle.keySet())) {
            Object obj = bundle.get(str);
            sb.append(obj == null ? "null" : obj instanceof Bundle ? bundleToString((Bundle) obj) : obj.toString());
        }
        return sb.toString();
    }

    public static JSONObject bundleToJson(Bundle bundle, String templateJson) throws JSONException {
        // The template maps each key to an asset type; only keys found in both template and bundle
        // are written. For example template {"headline":"text","icon":"image"} with headline "Hi"
        // and icon a Bitmap gives {"headline":"Hi","icon":"data:image/png;base64,..."}. A null
        // bundle or empty template gives {}, and a malformed template throws JSONException.
        JSONObject result = new JSONObject();
        if (bundle == null || TextUtils.isEmpty(templateJson)) {
            return result;
        }
        JSONObject template = new JSONObject(templateJson);
        Iterator<String> keys = template.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (bundle.containsKey(key)) {
                if ("image".equals(template.getString(key))) {
                    Object obj = bundle.get(key);
                    // An "image" key whose value is not a Bitmap is left out of the result and
                    // only logged.
                    if (!(obj instanceof Bitmap)) {
                        AppUtil.logWarning("Invalid type. An image type extra should return a bitmap");
                    } else {
                        result.put(key, bitmapToDataUri((Bitmap) obj));
                    }
                } else if (bundle.get(key) instanceof Bitmap) {
                    AppUtil.logWarning("Invalid asset type. Bitmap should be returned only for image type");
                } else {
                    result.put(key, String.valueOf(bundle.get(key)));
                }
            }
        }
        return result;
    }

    /**
     * Returns true only after asset handlers are registered, the matching asset mapper is set and
     * HTML is loaded; then the latch is passed to those handlers and not counted down here. Every
     * false result and every RuntimeException counts the latch down once, so a waiting thread is
     * released.
     */
    public static boolean renderNativeTemplate(zzaqw adWebView, zzxe adsResponse, CountDownLatch doneSignal) {
        boolean renderNativeAssets;
        try {
            View view = adWebView.getView();

            if (view == null) {
                AppUtil.logWarning("AdWebView is null");
                renderNativeAssets = false;
            } else {
                // The view stays invisible while the template loads.
                view.setVisibility(View.INVISIBLE);

                // An empty or null template id list fails; when the list holds both "2" and "1",
                // the app install mapping is used because it is tested first.
                if (adsResponse.b.r != null && !adsResponse.b.r.isEmpty()) {
                    adWebView.F("/nativeExpressAssetsLoaded", new zzav(doneSignal));
                    adWebView.F("/nativeExpressAssetsLoadingFailed", new zzaw(doneSignal));
                    zzxz nativeAppInstallAd = adsResponse.c.V0();
                    zzyc nativeContentAd = adsResponse.c.K2();

                    if (adsResponse.b.r.contains("2") && nativeAppInstallAd != null) {
                        zzoo appInstallAssets = new zzoo(nativeAppInstallAd.c(), nativeAppInstallAd.a(), nativeAppInstallAd.d(), nativeAppInstallAd.t(), nativeAppInstallAd.f(), nativeAppInstallAd.j(), nativeAppInstallAd.r(), nativeAppInstallAd.n(), null, nativeAppInstallAd.getExtras(), null, nativeAppInstallAd.x() != null ? (View) ObjectWrapper.unwrap(nativeAppInstallAd.x()) : null, nativeAppInstallAd.e(), null);
                        adWebView.J0().l(new zzat(appInstallAssets, adsResponse.b.q, adWebView));
                    } else if (adsResponse.b.r.contains("1") && nativeContentAd != null) {
                        zzoq contentAssets = new zzoq(nativeContentAd.c(), nativeContentAd.a(), nativeContentAd.d(), nativeContentAd.y0(), nativeContentAd.f(), nativeContentAd.q(), null, nativeContentAd.getExtras(), null, nativeContentAd.x() != null ? (View) ObjectWrapper.unwrap(nativeContentAd.x()) : null, nativeContentAd.e(), null);
                        adWebView.J0().l(new zzau(contentAssets, adsResponse.b.q, adWebView));
                    } else {
                        // This path counts down and returns at once, so the check at the end does
                        // not count down a second time.
                        AppUtil.logWarning("No matching template id and mapper");
                        doneSignal.countDown();
                        return false;
                    }

                    String html = adsResponse.b.o;
                    String baseUrl = adsResponse.b.p;

                    // A base URL, when present, lets relative references in the HTML resolve;
                    // otherwise the HTML is loaded as plain data.
                    if (baseUrl != null) {
                        adWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                    } else {
                        adWebView.loadData(html, "text/html", "UTF-8");
                    }

                    renderNativeAssets = true;
                } else {
                    AppUtil.logWarning("No template ids present in mediation response");
                    renderNativeAssets = false;
                }
            }
        } catch (RemoteException e) {
            AppUtil.logError("Unable to invoke load assets", e);
            renderNativeAssets = false;
        } catch (RuntimeException e) {
            doneSignal.countDown();
            throw e;
        }
        if (!renderNativeAssets) {
            doneSignal.countDown();
        }
        return renderNativeAssets;
    }

    // Splits text into words; every CJK, kana or hangul character becomes a word of its own
    public static String[] splitWords(String text, boolean allowApostrophe) {
        // Null gives null and "" gives an empty array. For example "Hi 日本" gives [Hi, 日, 本];
        // "don't go" gives [don't, go] with allowApostrophe and [don, t, go] without.
        if (text == null) {
            return null;
        }
        ArrayList<String> words = new ArrayList<>();
        char[] chars = text.toCharArray();
        int length = text.length();
        int index = 0;
        boolean inWord = false;
        int wordStart = 0;
        int charCount;
        // The index advances by the code point's char count, so a supplementary character such as
        // a CJK Extension B ideograph stays whole.
        for (; index < length; index += charCount) {
            int codePoint = Character.codePointAt(chars, index);
            charCount = Character.charCount(codePoint);
            boolean isSingleCharWord;
            if (Character.isLetter(codePoint)) {
                Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
                isSingleCharWord = block == Character.UnicodeBlock.BOPOMOFO
                        || block == Character.UnicodeBlock.BOPOMOFO_EXTENDED
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                        || block == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS
                        || block == Character.UnicodeBlock.HANGUL_JAMO
                        || block == Character.UnicodeBlock.HANGUL_SYLLABLES
                        || block == Character.UnicodeBlock.HIRAGANA
                        || block == Character.UnicodeBlock.KATAKANA
                        || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
                        // halfwidth katakana and halfwidth hangul
                        || (codePoint >= 65382 && codePoint <= 65437)
                        || (codePoint >= 65441 && codePoint <= 65500);
            } else {
                isSingleCharWord = false;
            }
            if (!isSingleCharWord) {
                // Combining marks stay inside the current word, so an accented letter written as
                // letter plus mark is not split.
                if (Character.isLetterOrDigit(codePoint) || Character.getType(codePoint) == Character.NON_SPACING_MARK
                        || Character.getType(codePoint) == Character.COMBINING_SPACING_MARK) {
                    if (!inWord) {
                        wordStart = index;
                    }
                    inWord = true;
                    continue;
                }
                // An apostrophe counts as a word character only when allowed, and it can also
                // start a word.
                if (allowApostrophe && Character.charCount(codePoint) == 1 && Character.toChars(codePoint)[0] == '\'') {
                    if (!inWord) {
                        wordStart = index;
                    }
                    inWord = true;
                    continue;
                }
                if (!inWord) {
                    continue;
                }
                // Any other character, such as a space or punctuation, closes the open word and is
                // itself dropped.
                words.add(new String(chars, wordStart, index - wordStart));
            } else {
                // A pending word is emitted before the single-character word, so "ab日" gives [ab,
                // 日].
                if (inWord) {
                    words.add(new String(chars, wordStart, index - wordStart));
                }
                words.add(new String(chars, index, charCount));
            }
            inWord = false;
        }
        // A word still open at the end of the text is flushed here.
        if (inWord) {
            words.add(new String(chars, wordStart, index - wordStart));
        }
        return words.toArray(new String[words.size()]);
    }

    public static View getMediationView(zzajh adState) {
        // Uses the view from adState.b when isMediationReady holds and that field is set;
        // otherwise unwraps the view from adState.p. A null state, no view, or a RemoteException
        // gives null.
        if (adState == null) {
            AppUtil.logInfo("AdState is null");
            return null;
        }
        if (isMediationReady(adState) && adState.b != null) {
            return adState.b.getView();
        }
        try {
            IObjectWrapper adapterView = null;
            if (adState.p != null) {
                adapterView = adState.p.getView();
            }
            if (adapterView == null) {
                AppUtil.logWarning("View in mediation adapter is null.");
                return null;
            }
            return (View) ObjectWrapper.unwrap(adapterView);
        } catch (RemoteException e) {
            AppUtil.logError("Could not get View from mediation adapter.", e);
            return null;
        }
    }

    public static boolean isMediationReady(zzajh adState) {
        // A null state gives false rather than an exception; true needs the n flag set and both o
        // and o.o non-null.
        return (adState == null || !adState.n || adState.o == null || adState.o.o == null) ? false : true;
    }
}
