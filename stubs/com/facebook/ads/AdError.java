package com.facebook.ads;

/**
 * Stand-in for the ad SDK's AdError: the reason a load failed. The stand-in only ever reports
 * NO_FILL.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
