// Stand-in for the Facebook Audience Network SDK's AdError: an error code and message.
package com.facebook.ads;

/** Why an ad failed; {@link #NO_FILL} when no ad is available. */
public class AdError {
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
