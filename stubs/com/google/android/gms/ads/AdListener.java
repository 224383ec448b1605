// Stand-in for the Google Mobile Ads SDK's AdListener: the ad events, each a no-op to override.
package com.google.android.gms.ads;

/** Receives the events of an ad; every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
