package com.facebook.ads;

/**
 * Stand-in for the ad SDK's NativeAdListener: AdListener plus the media callback of a native ad.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
