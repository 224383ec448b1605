// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no ad is ever available, so loading
// reports onAdFailedToLoad(ERROR_CODE_NO_FILL) and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never fills. */
public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
