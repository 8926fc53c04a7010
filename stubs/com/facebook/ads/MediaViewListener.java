package com.facebook.ads;

/**
 * Stand-in for the ad SDK's MediaViewListener: playback events of a MediaView. The stand-in
 * MediaView plays nothing, so none of these is ever called.
 */
public interface MediaViewListener {
    void onVolumeChange(MediaView mediaView, float volume);

    void onPause(MediaView mediaView);

    void onPlay(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onComplete(MediaView mediaView);
}
