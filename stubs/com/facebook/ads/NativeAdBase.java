package com.facebook.ads;

import android.view.View;

/**
 * Stand-in for the ad SDK's NativeAdBase: holds the tags that mark the parts of a native ad
 * layout. Tagging does nothing, as no ad is ever served.
 */
public abstract class NativeAdBase {

    public enum NativeComponentTag {
        AD_ICON,
        AD_TITLE,
        AD_BODY,
        AD_SOCIAL_CONTEXT,
        AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
        }
    }
}
