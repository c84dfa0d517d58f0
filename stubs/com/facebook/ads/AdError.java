// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AdError (that SDK is not served here): an error code and message.
package com.facebook.ads;

/**
 * Only NO_FILL is defined; the SDK also defines others such as NETWORK_ERROR.
 */
public class AdError {
    /** Error the stand-ins report: no ad to show. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
