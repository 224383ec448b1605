// Stand-in for the Facebook Audience Network SDK's AdError: why an ad failed.
package com.facebook.ads;

/** Why an ad failed; {@link #NO_FILL} when no ad is available. */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
