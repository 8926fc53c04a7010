/*
 * Relays media session callbacks to a MusicController: playback state changes become setPlaying
 * calls, and metadata changes are handed to getDetailFromMediaMetadata.
 */
package com.evsadex.controlcenterios.receiver;

import android.annotation.SuppressLint;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evsadex.controlcenterios.controller.MusicController;

/**
 * The suppression covers MediaController and PlaybackState, which exist only from API 21.
 */
@SuppressLint("NewApi")
public class MusicControllerCallBack extends MediaController.Callback {

    private MusicController musicController;
    public MusicControllerCallBack(MusicController musicController){
        this.musicController = musicController;
    }

    @Override
    public void onPlaybackStateChanged(@NonNull PlaybackState state) {
        super.onPlaybackStateChanged(state);
        // Only PAUSED and PLAYING change the flag; any other state, such as buffering or stopped,
        // keeps the previous value.
        if (state.getState() == PlaybackState.STATE_PAUSED) {
            musicController.setPlaying(false);
        } else if (state.getState() == PlaybackState.STATE_PLAYING) {
            musicController.setPlaying(true);
        }
    }

    @Override
    public void onMetadataChanged(@Nullable MediaMetadata metadata) {
        super.onMetadataChanged(metadata);
        // Metadata may be null and is passed on unchanged.
        musicController.getDetailFromMediaMetadata(metadata);
    }
}
