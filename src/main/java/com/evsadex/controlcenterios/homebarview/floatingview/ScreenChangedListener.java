/*
 * A callback that takes a fullscreen flag; FloatingViewManager implements it and passes itself to
 * FullscreenObserverView.
 */
package com.evsadex.controlcenterios.homebarview.floatingview;

public interface ScreenChangedListener {
    void onScreenChanged(boolean isFullscreen);
}
