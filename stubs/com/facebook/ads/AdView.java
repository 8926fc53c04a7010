package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's AdView: a banner that never serves an ad. loadAd reports no fill,
 * and the view draws nothing and takes no room.
 */
public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    /**
     * Releases the ad: its listener is dropped, so no later callback reaches it.
     */
    public void destroy() {
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
