package app.ads.listener;

import android.content.Context;

import app.security.signature.SignatureVerifier;

import d.v.z;

import java.util.List;

/**
 * Holds ad unit ids and related settings; each resolver falls back to a built-in value when its
 * field is null or empty.
 */
public class AdSettings {
    public String bannerId, interstitialId, nativeId, mediationId, trackingId, termsUrl, privacyUrl, cookieValue;
    public List<String> keywords;
    public static AdSettings instance;

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static AdSettings getInstance() {
        if (instance == null) 
	    instance = new AdSettings();
        
        return instance;
    }

    // Each resolver falls back to the built-in default when no value has been configured.
    public String resolveBannerId(Context context) {
        return (bannerId == null || bannerId.equals("")) ?
                SignatureVerifier.getInstance().decrypt(context, d.s.e_2.a.b) :
                SignatureVerifier.getInstance().decrypt(context, bannerId);
    }

    public String resolveInterstitialId(Context context) {
        return (interstitialId == null || interstitialId.equals("")) ?
                SignatureVerifier.getInstance().decrypt(context, d.s.e_2.a.c) :
                SignatureVerifier.getInstance().decrypt(context, interstitialId);
    }

    public String resolveNativeId(Context context) {
        return (nativeId == null || nativeId.equals("")) ?
                SignatureVerifier.getInstance().decrypt(context, d.s.e_2.a.d) :
                SignatureVerifier.getInstance().decrypt(context, nativeId);
    }

    public String resolvePrivacyUrl(Context context) {
        return (privacyUrl == null || privacyUrl.equals("")) ?
                SignatureVerifier.getInstance().decrypt(context, d.s.e_2.a.h) :
                SignatureVerifier.getInstance().decrypt(context, privacyUrl);
    }

    /**
     * True only for a non-null list with at least one entry.
     */
    public boolean hasKeywords() {
        return keywords != null && keywords.size() > 0;
    }

    /**
     * The reward argument is stored as nativeId and apiKey as mediationId.
     */
    public void init(Context context, String banner, String interstitial, String reward, String apiKey,
                     String tracking, String terms, String policy, String keywordCsv, String cookie,
                     String salt) {
        bannerId = banner;
        interstitialId = interstitial;
        nativeId = reward;
        mediationId = apiKey;

        // nativeId must be assigned first. Its resolved value becomes the rewarded ad unit, which
        // starts loading right away.
        String rewardId = resolveNativeId(context);

        if (rewardId != null && !rewardId.equals("")) {
            RewardedAdManager.getInstance(context).adUnitId = rewardId;
            RewardedAdManager.getInstance(context).loadAd();
        }

        String interId = resolveInterstitialId(context);

        // The interstitial is set up only if a non-empty id resolves.
        if (interId != null && !interId.equals("")) {
            z.y0(context, interId);
        }

        trackingId = tracking;
        privacyUrl = policy;
        termsUrl = terms;
        cookieValue = cookie;

        // privacyUrl is assigned just above, so the resolver sees the new value or else the
        // built-in fallback.
        String privacy = resolvePrivacyUrl(context);

        if (privacy != null && !privacy.equals("")) {
            z.x0(context, resolvePrivacyUrl(context));
        }
    }
}
