// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ad is ever available, so
// loadAd() reports onError with AdError.NO_FILL and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad for one placement that never fills. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        adListener.onError(this, AdError.NO_FILL);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    /** Drops the listener; the ad can't be used afterwards. */
    public void destroy() {
        adListener = null;
    }
}
