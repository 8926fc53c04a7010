package com.facebook.ads;

/**
 * Stand-in for the ad SDK's Ad: the common type of every ad handed to a listener.
 */
public interface Ad {
}
