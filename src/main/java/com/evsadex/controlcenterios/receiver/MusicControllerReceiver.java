/*
 * Turns music broadcasts into TrackItem updates on the ControlCenterService. It reads the track
 * and artist extras, falls back to alternate key names and placeholders, and stores the result. It
 * then redraws the control center dialog's music text if the dialog is showing. Below Lollipop it
 * also schedules a PlayingStateUpdater, which copies the service's playing state into the
 * TrackItem 200 ms later.
 */
package com.evsadex.controlcenterios.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evsadex.controlcenterios.service.ControlCenterService;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;

public class MusicControllerReceiver extends BroadcastReceiver {
    private ControlCenterService xhomeBarService;

    public MusicControllerReceiver(ControlCenterService service) {
        xhomeBarService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Log.d("TEST", "MusicControllerReceiver onReceive :" + intent.getAction());
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    // Bundle.getString gives null when a key is absent, so each value is tried
                    // under the lower-case key first and then under the upper-case one.
                    CharSequence artist = bundle.getString("artist");
                    CharSequence track = bundle.getString("track");
                    Log.d("TEST", track + " " + artist);
                    if (TextUtils.isEmpty(track)) {
                        track = bundle.getString("TRACK_NAME");
                    }
                    if (TextUtils.isEmpty(artist)) {
                        artist = bundle.getString("ARTIST_NAME");
                    }

                    if (TextUtils.isEmpty(track)) {
                        // With no track in the broadcast, the placeholder UNKNOWN is set only when
                        // the service has no track name stored and the music_app_name preference
                        // is empty; otherwise the stored name stays.
                        if (xhomeBarService.getTrackItem().getTrackName() == null ||
                                xhomeBarService.getTrackItem().getTrackName() == "") {

                            AppPreferencesUtils preferencesUtils = AppPreferencesUtils.getInstance(context);
                            String app = preferencesUtils.getString("music_app_name", "");
                            // only fall back to a placeholder track when no music app is known
                            if (app == null || app.equals("")) {
                                track = "UNKNOWN";
                            }
                        }
                    }

                    // An empty track leaves the previous name, so an artist-only broadcast pairs
                    // the new artist with the earlier track.
                    if (!TextUtils.isEmpty(track)) {
                        xhomeBarService.getTrackItem().setTrackName(track.toString());

                    }

                    // Unlike the track, the artist is always overwritten, with Unknown when
                    // missing.
                    if (TextUtils.isEmpty(artist)) {
                        artist = "Unknown";
                    }
                    xhomeBarService.getTrackItem().setTrackArtis(artist.toString());
                    if (xhomeBarService.getControlCenterDialog() != null &&
                            xhomeBarService.getControlCenterDialog().isShowing()) {
                        xhomeBarService.getControlCenterDialog().updateMusicText();
                    }
                    // From Lollipop on, this receiver never touches the playing flag.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        new Handler().postDelayed(new PlayingStateUpdater(), 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    class PlayingStateUpdater implements Runnable {
        @Override
        public void run() {
            xhomeBarService.getTrackItem().setPlaying(xhomeBarService.isMusicPlaying());
            if (xhomeBarService.getControlCenterDialog() != null &&
                    xhomeBarService.getControlCenterDialog().isShowing()) {
                xhomeBarService.getControlCenterDialog().updatePlayingState();
            }
        }
    }

}
