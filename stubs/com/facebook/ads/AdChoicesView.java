package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's AdChoicesView: an empty view that draws nothing.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
