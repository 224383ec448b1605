// Stand-in for the Google Mobile Ads SDK's AdRequest and its Builder: an empty ad request.
package com.google.android.gms.ads;

/** A request for an ad, made with {@link Builder}. */
public class AdRequest {
    /** The error code reported when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
