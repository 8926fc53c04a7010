package com.facebook.ads;

/**
 * Stand-in for the ad SDK's AdSize: the banner size asked for.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
