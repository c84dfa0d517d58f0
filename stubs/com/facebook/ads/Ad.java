// Stand-in for the Facebook Audience Network SDK type com.facebook.ads.Ad (that SDK is not served here): an ad.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares destroy().
 */
public interface Ad {
}
