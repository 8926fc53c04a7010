/*
 * Mutable state of the current music track: name, artist, source package and a playing flag.
 * MusicControllerReceiver fills the name and artist from broadcasts, and the playing flag below
 * Lollipop.
 */
package com.evsadex.controlcenterios.models;

import android.util.Log;

public class TrackItem {
    private String trackName;
    private String trackArtis;
    private String trackPackage;
    private boolean isPlaying;

    public String getTrackName() {
       return trackName;
    }

    public void setTrackName(String trackName) {
        // Each new track name is also written to the debug log under the TEST tag.
        Log.d("TEST","Music set track "+trackName);
        this.trackName = trackName;
     }

    public String getTrackArtis() {
        return trackArtis;
    }

    public void setTrackArtis(String trackArtis) {
        this.trackArtis = trackArtis;
    }

    public String getTrackPackage() {
        return trackPackage;
    }

    public void setTrackPackage(String trackPackage) {
        this.trackPackage = trackPackage;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
