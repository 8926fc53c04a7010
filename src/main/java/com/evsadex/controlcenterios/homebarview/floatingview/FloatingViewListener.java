package com.evsadex.controlcenterios.homebarview.floatingview;

/**
 * Told when the floating view has finished and left the screen.
 */
public interface FloatingViewListener {
    void onFinishFloatingView();
}
