/*
 * Keeps the service's track item in step with the playing music and sends media key presses to the
 * player. registerMusic registers the broadcast receiver once, and on API 21+ follows the first
 * active session, filling the card from that session's package, metadata and play state straight
 * away. The callback and the receiver then feed setPlaying and getDetailFromMediaMetadata. Those
 * methods always write the track item, but refresh the panel dialog only while it is showing.
 * sendKeyCode uses the followed session, then the saved music app's receiver, then AudioManager.
 * unregisterMusicControl detaches both sources.
 */
package com.evsadex.controlcenterios.controller;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.evsadex.controlcenterios.receiver.MusicControllerCallBack;
import com.evsadex.controlcenterios.receiver.MusicControllerReceiver;
import com.evsadex.controlcenterios.service.ControlCenterService;
import com.evsadex.controlcenterios.service.NotificationListener;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.Constants;

import java.util.List;

/**
 * Follows the playing track for the panel's music card and sends the media keys. Players that
 * broadcast their track reach MusicControllerReceiver; from API 21 the first active media session
 * is followed through MusicControllerCallBack. Reading the sessions needs notification access for
 * NotificationListener.
 */
public class MusicController {

    /**
     * Every action goes into one IntentFilter, so a player's broadcast is heard only if it uses
     * one of these exact strings.
     */
    private static final String[] MUSIC_ACTIONS = new String[]{
            "com.android.music.metachanged",
            "com.android.music.playstatechanged",
            "com.android.music.playbackcomplete",
            "com.android.music.queuechanged",
            "com.htc.music.metachanged",
            "com.miui.player.metachanged",
            "com.sec.android.app.music.metachanged",
            "com.spotify.music.metadatachanged",
            "com.spotify.music.playbackstatechanged"
    };

    private ControlCenterService mService;
    /**
     * Stops the same receiver from being registered twice, and lets unregister skip
     * unregisterReceiver when nothing is registered, since that call throws
     * IllegalArgumentException for an unknown receiver.
     */
    private boolean isReceiverRegistered = false;
    /**
     * Null before the first lookup, below API 21, when no session is active and after unregister;
     * sendKeyCode chooses its path on this.
     */
    private MediaController mediaController;
    /**
     * Created once and reused, so the same instance can be removed from the old controller when
     * another session is followed.
     */
    private MusicControllerCallBack musicControllerCallBack;

    public MusicController(ControlCenterService service) {
        this.mService = service;
    }

    /**
     * Registers the receiver once, and on API 21+ moves the session callback to the session that is
     * active now, so calling it again picks up a newly started player.
     */
    public void registerMusic(MusicControllerReceiver receiver) {
        if (!isReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            for (String action : MUSIC_ACTIONS) {
                filter.addAction(action);
            }
            mService.registerReceiver(receiver, filter);
            isReceiverRegistered = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerMediaSession();
        }
    }

    public void unregisterMusicControl(Context context, MusicControllerReceiver receiver) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaController != null) {
            mediaController.unregisterCallback(musicControllerCallBack);
            mediaController = null;
        }
        if (isReceiverRegistered) {
            // Clearing the flag lets a later registerMusic register the receiver again.
            isReceiverRegistered = false;
            context.unregisterReceiver(receiver);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void registerMediaSession() {
        MediaSessionManager sessionManager = (MediaSessionManager) mService.getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> controllers;
        try {
            // getActiveSessions throws SecurityException unless the given listener component holds
            // notification access.
            controllers = sessionManager.getActiveSessions(new ComponentName(mService, NotificationListener.class));
        } catch (SecurityException e) {
            // Notification access is not granted; broadcasts still update the card.
            Log.d("TEST", "Music no session access: " + e);
            // Returning before the unregister below keeps any session that was followed earlier.
            return;
        }
        // The old callback goes before switching, so repeated registerMusic calls never leave two
        // controllers updating the card.
        if (mediaController != null) {
            mediaController.unregisterCallback(musicControllerCallBack);
            mediaController = null;
        }
        // With no active session, mediaController stays null and the card keeps its last values,
        // so keys take the fallback path.
        if (controllers == null || controllers.isEmpty()) {
            return;
        }
        if (musicControllerCallBack == null) {
            musicControllerCallBack = new MusicControllerCallBack(this);
        }
        // Only the first session in the list is followed; the others are ignored.
        mediaController = controllers.get(0);
        mediaController.registerCallback(musicControllerCallBack);

        mService.getTrackItem().setTrackPackage(mediaController.getPackageName());
        getDetailFromMediaMetadata(mediaController.getMetadata());
        PlaybackState state = mediaController.getPlaybackState();
        if (state != null) {
            // Any other state, such as paused, buffering or stopped, is shown as not playing.
            setPlaying(state.getState() == PlaybackState.STATE_PLAYING);
        }
    }

    /**
     * Sends a key down and up to the followed session. Without one, the music app picked in
     * MusicAppActivity gets them through its media-button receiver; with no pick either, the
     * system routes them (API 19+).
     */
    public void sendKeyCode(int keyCode) {
        // Down and up share one time stamp, so they arrive as a single instant press.
        long eventTime = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
        KeyEvent up = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, keyCode, 0);

        // This path returns at once, so the saved preferences are read only when no session is
        // followed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaController != null) {
            mediaController.dispatchMediaButtonEvent(down);
            mediaController.dispatchMediaButtonEvent(up);
            return;
        }

        AppPreferencesUtils preferencesUtils = AppPreferencesUtils.getInstance(mService);
        String pkg = preferencesUtils.getString(Constants.DATA_KEY.MUSIC_APP_PKG, "");
        String receiverClass = preferencesUtils.getString(Constants.DATA_KEY.MUSIC_APP_ACT, "");
        // Both values must be non-empty. For example, a saved package with an empty class falls
        // through to the AudioManager branch.
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(receiverClass)) {
            sendMediaButton(new ComponentName(pkg, receiverClass), down);
            sendMediaButton(new ComponentName(pkg, receiverClass), up);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AudioManager audioManager = (AudioManager) mService.getSystemService(Context.AUDIO_SERVICE);
            audioManager.dispatchMediaKeyEvent(down);
            audioManager.dispatchMediaKeyEvent(up);
        }
    }

    private void sendMediaButton(ComponentName component, KeyEvent event) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // The explicit component means only the chosen app's receiver gets the broadcast.
        intent.setComponent(component);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
        mService.sendBroadcast(intent);
    }

    public void setPlaying(boolean isPlaying) {
        mService.getTrackItem().setPlaying(isPlaying);
        // When the dialog is absent or hidden, the new state stays in the track item only.
        if (mService.getControlCenterDialog() != null && mService.getControlCenterDialog().isShowing()) {
            mService.getControlCenterDialog().updatePlayingState();
        }
    }

    /**
     * Same rules as MusicControllerReceiver: an empty title keeps the stored name, an empty artist
     * becomes "Unknown".
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void getDetailFromMediaMetadata(MediaMetadata metadata) {
        if (metadata == null) {
            return;
        }
        // getString returns null for a missing key, and TextUtils.isEmpty treats null and ""
        // alike.
        String track = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
        if (!TextUtils.isEmpty(track)) {
            mService.getTrackItem().setTrackName(track);
        }
        // For example, title "Song" with a null artist stores "Song" and "Unknown", while an empty
        // title leaves the stored name unchanged.
        mService.getTrackItem().setTrackArtis(TextUtils.isEmpty(artist) ? "Unknown" : artist);
        if (mService.getControlCenterDialog() != null && mService.getControlCenterDialog().isShowing()) {
            mService.getControlCenterDialog().updateMusicText();
        }
    }
}
