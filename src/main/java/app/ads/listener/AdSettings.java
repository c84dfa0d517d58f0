/*
 * Holds ad unit settings in a lazily created singleton. Each id is resolved by decrypting, through
 * SignatureVerifier, either the configured value or a default from AdUnits.ids. init stores the
 * passed values, then resolves the reward, interstitial and privacyUrl-based ids. For each
 * non-empty result it starts RewardedAdManager, AppUtil.initAdMobInterstitial or
 * AppUtil.initFacebookInterstitial.
 */
package app.ads.listener;

import android.content.Context;

import app.security.signature.SignatureVerifier;

import d.v.AppUtil;

import shared.config.AdUnits;

import java.util.List;

public class AdSettings {
    public String bannerId, interstitialId, nativeId, admobNativeId, fbBannerId, fbRectangleId, privacyUrl, fbNativeId;
    public List<String> adTypes;
    public static AdSettings instance;

    /**
     * Not synchronized. Two threads calling this together on first use could each create an
     * instance.
     */
    public static AdSettings getInstance() {
        if (instance == null) 
	    instance = new AdSettings();
        
        return instance;
    }

    // Each resolver falls back to the built-in default when no value has been configured.
    public String getBannerId(Context context) {
        return (bannerId == null || bannerId.equals("")) ?
                SignatureVerifier.getInstance().decrypt(context, AdUnits.ids.amBanner) :
                SignatureVerifier.getInstance().decrypt(context, bannerId);
    }

    public String getInterstitialId(Context context) {
        return (interstitialId == null || interstitialId.equals("")) ?
                SignatureVerifier.getInstance().decrypt(context, AdUnits.ids.amInterstitial) :
                SignatureVerifier.getInstance().decrypt(context, interstitialId);
    }

    /**
     * Keyed on nativeId, which init fills from its reward argument, with AdUnits.ids.amVideo as
     * the default.
     */
    public String getRewardId(Context context) {
        return (nativeId == null || nativeId.equals("")) ?
                SignatureVerifier.getInstance().decrypt(context, AdUnits.ids.amVideo) :
                SignatureVerifier.getInstance().decrypt(context, nativeId);
    }

    /**
     * Keyed on privacyUrl with AdUnits.ids.fbInterstitial as the default, so the result changes
     * only after init assigns the policy argument.
     */
    public String getFacebookAppId(Context context) {
        return (privacyUrl == null || privacyUrl.equals("")) ?
                SignatureVerifier.getInstance().decrypt(context, AdUnits.ids.fbInterstitial) :
                SignatureVerifier.getInstance().decrypt(context, privacyUrl);
    }

    public boolean hasAdTypes() {
        return adTypes != null && adTypes.size() > 0;
    }

    /**
     * The reward argument is stored as nativeId and apiKey as admobNativeId.
     */
    public void init(Context context, String banner, String interstitial, String reward, String apiKey,
                     String tracking, String terms, String policy, String keywordCsv, String cookie,
                     String salt) {
        bannerId = banner;
        interstitialId = interstitial;
        nativeId = reward;
        admobNativeId = apiKey;

        // nativeId was just set, so this resolves the reward argument, or the default when reward
        // is null or empty.
        String rewardId = getRewardId(context);

        // A null or empty decrypted id skips RewardedAdManager entirely.
        if (rewardId != null && !rewardId.equals("")) {
            RewardedAdManager.getInstance(context).adUnitId = rewardId;
            RewardedAdManager.getInstance(context).loadAd();
        }

        String interId = getInterstitialId(context);

        if (interId != null && !interId.equals("")) {
            AppUtil.initAdMobInterstitial(context, interId);
        }

        fbBannerId = tracking;
        privacyUrl = policy;
        fbRectangleId = terms;
        fbNativeId = cookie;

        // privacyUrl is assigned just above; resolving before that line would use the previous
        // value.
        String privacy = getFacebookAppId(context);

        if (privacy != null && !privacy.equals("")) {
            AppUtil.initFacebookInterstitial(context, getFacebookAppId(context));
        }
    }
}
