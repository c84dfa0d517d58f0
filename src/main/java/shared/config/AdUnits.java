/*
 * One eagerly created instance in ids carries eight mutable id strings. Every reader and writer
 * goes through that same object, so a replaced id is seen by every later lookup.
 */
package shared.config;

/**
 * The default ad unit ids, kept encrypted and passed through SignatureVerifier.decrypt before use.
 * AdHelper.initializeAds replaces them with the ids saved from the remote configuration. The
 * built-in encrypted defaults are not part of this source, so each starts out null.
 */
public class AdUnits {
    public static final AdUnits ids = new AdUnits();

    public String amBanner;
    public String amInterstitial;
    public String amNative;
    public String amVideo;
    public String fbBanner;
    public String fbRectangle;
    public String fbInterstitial;
    public String fbNative;
}
