/*
 * Changes Android stream volumes and the ringer mode through one AudioManager fetched in the
 * constructor. The parameterless volume methods choose a stream with getCurrentStream: the voice
 * call stream during a call or communication, music when music is active in normal mode, and ring
 * otherwise. Changes to the ring stream also pass ringer-mode flags. The two-argument increase and
 * decrease methods step one stream with the system UI and move a second stream in proportion, so
 * both reach their maximum or zero on the same step. The remaining methods read or set a named
 * stream's level, and setVolumeMusic takes a percentage.
 */
package com.evsadex.controlcenterios.controller;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class VolumeController {

    private AudioManager audioManager;

    /**
     * Music and ring maxima read once at construction; the two-argument methods read their own
     * maxima into locals of the same names.
     */
    private int maxMusic;
    private int maxRing;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        maxMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        maxRing = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    }

    public int getRingerMode () {
        return audioManager.getRingerMode();
    }

    /**
     * Ringer modes are silent 0, vibrate 1 and normal 2, so repeated calls cycle normal, vibrate,
     * silent, then back to normal.
     */
    public void changeSoundMode () {
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        else
            audioManager.setRingerMode(audioManager.getRingerMode() - 1);
    }

    public boolean isMusicPlaying() {
        if (audioManager != null && audioManager.isMusicActive()) {
            return true;
        }
        return false;
    }

    public void volumeUp () {
        increaseVolume();
    }

    public void volumeDown() {
        decreaseVolume();
    }

    public void volumeMax() {
        int strem = getCurrentStream();
        int flag1 = AudioManager.FLAG_SHOW_UI;
        // Only the ring stream gets ALLOW_RINGER_MODES, which lets the volume change switch the
        // ringer mode as well.
        if (strem == AudioManager.STREAM_RING) {
            flag1 |= AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND;
        }
        audioManager.setStreamVolume(strem, audioManager.getStreamMaxVolume(strem), flag1);
    }

    public void volumeMute () {
        int strem = getCurrentStream();
        int flag2 = AudioManager.FLAG_SHOW_UI;
        if (strem == AudioManager.STREAM_RING)
            flag2 |= AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_VIBRATE;
        audioManager.setStreamVolume(strem, 0, flag2);
    }

    public void increaseVolume(int streamAudioHight, int streamAudioLow) {
        Log.d("TEST", "increaseVolume: " + streamAudioHight + " / " + streamAudioLow);
        // Both current levels are read before the adjustment, so the proportional step below uses
        // the levels from before the raise.
        int curRing = audioManager.getStreamVolume(streamAudioHight);
        int maxRing = audioManager.getStreamMaxVolume(streamAudioHight);

        Log.d("TEST", "RING: " + curRing + " / " + maxRing);

        int curMusic = audioManager.getStreamVolume(streamAudioLow);
        int maxMusic = audioManager.getStreamMaxVolume(streamAudioLow);

        Log.d("TEST", "MUCSIC: " + curMusic + " / " + maxMusic);

        audioManager.adjustStreamVolume(streamAudioHight, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);

        int lowVolume;

        // Once the high stream is already at its maximum, the low stream jumps to its maximum;
        // this also keeps the division below from dividing by zero.
        if ((maxRing-curRing) == 0) {
            lowVolume = maxMusic;
            audioManager.setStreamVolume(streamAudioLow, lowVolume, 0);
        } else  {
            // Moves the low stream by an equal share of its remaining headroom. For example, ring
            // at 3 of 7 and music at 5 of 15 give 5 + 10/4, which integer division makes 7.
            lowVolume = curMusic + (maxMusic - curMusic)/(maxRing - curRing);
            audioManager.setStreamVolume(streamAudioLow, lowVolume, 0);
        }
    }



    public void decreaseVolume(int streamAudioHight, int streamAudioLow) {
        Log.d("TEST", "decreaseVolume: " + streamAudioHight + " / " + streamAudioLow);

        int curRing = audioManager.getStreamVolume(streamAudioHight);
        int maxRing = audioManager.getStreamMaxVolume(streamAudioHight);

        Log.d("TEST", "RING: " + curRing + " / " + maxRing);

        int curMusic = audioManager.getStreamVolume(streamAudioLow);
        int maxMusic = audioManager.getStreamMaxVolume(streamAudioLow);

        Log.d("TEST", "MUCSIC: " + curMusic + " / " + maxMusic);

        audioManager.adjustStreamVolume(streamAudioHight, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_VIBRATE | AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);


        // A high stream already at zero sends the low stream to zero and avoids dividing by zero.
        if (curRing == 0) {
            audioManager.setStreamVolume(streamAudioLow, 0, 0);
        } else {
            // Removes one equal share of the low stream's current level. For example, ring at 4
            // and music at 8 give 8 - 8/4 = 6.
            int lowVolume = curMusic - (curMusic/ curRing);
            audioManager.setStreamVolume(streamAudioLow, lowVolume, 0);
        }

    }

    public int getMaxSound (int streamAudio) {
        return audioManager.getStreamMaxVolume(streamAudio);
    }

    public int getCurSound (int streamAudio) {
        return audioManager.getStreamVolume(streamAudio);
    }

    public void setSound(int streamAudio, int sound) {
        // Every stream set here vibrates and shows the UI, and the ring stream may also change the
        // ringer mode and play a sound.
        int flag = AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_VIBRATE;

        if (streamAudio == AudioManager.STREAM_RING) {
            flag |= AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND;
        }

        audioManager.setStreamVolume(streamAudio, sound, flag);

    }

    public void setVolumeMusic(int percent) {
        // Scales percent to the stream's range and rounds to the nearest step: maximum 15 at 50
        // percent gives 8.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round
                (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*percent/100f), 0);
    }

    /**
     * Tang am luong
     */
    private void increaseVolume() {

        int strem = getCurrentStream();

        int flag1 = AudioManager.FLAG_SHOW_UI;
        if (strem == AudioManager.STREAM_RING) {
            flag1 |= AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND;
        }

        audioManager.adjustStreamVolume(strem, AudioManager.ADJUST_RAISE, flag1);
    }

    /**
     * Giam am luong
     */
    private void decreaseVolume() {

        int strem = getCurrentStream();

        int flag2 = AudioManager.FLAG_SHOW_UI;
        if (strem == AudioManager.STREAM_RING) {
            flag2 |= AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND;
        }
        audioManager.adjustStreamVolume(strem, AudioManager.ADJUST_LOWER, flag2 | AudioManager.FLAG_VIBRATE);
    }

    /**
     * Neu dang mo nhac thi se dieu chinh am luong
     * Neu khong mo nhac thi se dieu chinh tieng chuong
     */
    private int getCurrentStream() {
        int mode = audioManager.getMode();
        // Modes other than in-call, communication and normal, such as ringtone, keep this ring
        // stream default.
        int streamAudio = AudioManager.STREAM_RING;
        if (mode == AudioManager.MODE_IN_CALL) {
            streamAudio = AudioManager.STREAM_VOICE_CALL;
        } else if (mode == AudioManager.MODE_IN_COMMUNICATION) {
            streamAudio = AudioManager.STREAM_VOICE_CALL;
        } else if (mode == AudioManager.MODE_NORMAL) {
            if (audioManager.isMusicActive())
                streamAudio = AudioManager.STREAM_MUSIC;
            else
                streamAudio = AudioManager.STREAM_RING;
        }
        Log.e("XXXXXX", "Mode = " + mode + " streamAudio = " + streamAudio);
        return streamAudio;
    }

}
