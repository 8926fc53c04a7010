/*
 * Switches the ringer between normal and silent through AudioManager, treating any mode other than
 * silent, vibrate included, as not silent.
 */
package com.evsadex.controlcenterios.controller;

import android.content.Context;
import android.media.AudioManager;

public class DisturbModeController {
	
	private AudioManager audioManager;
	
	private int maxMusic;
	private int maxRing;
	
	public DisturbModeController(Context mContext) {
		audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * From vibrate or normal this goes to silent; only silent goes back to normal.
	 */
	public void toggleDisturbMode() {
		if (isSlient())
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		else
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}
	
	public boolean isSlient() {
		return (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
	}
}
