package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's InterstitialAd: never serves an ad, so it is never loaded and show
 * does nothing.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
