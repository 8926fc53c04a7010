package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the ad SDK's NativeAd: never serves an ad. loadAd reports no fill, so the ad has
 * no content and registering views does nothing.
 */
public class NativeAd extends NativeAdBase implements Ad {
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    /**
     * Releases the ad: its listener is dropped, so no later callback reaches it.
     */
    public void destroy() {
        adListener = null;
    }

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
    }
}
