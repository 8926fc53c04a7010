/*
 * Reads and writes the system screen brightness, brightness mode and screen-off timeout through
 * Settings.System. switchBrighness steps through a fixed cycle of auto, low, medium and high, and
 * returns a step code. getBrighnessImageLevel maps the current setting onto the same 0–3 codes for
 * display. Timeouts are passed as indexes into a six-entry table of milliseconds.
 */
package com.evsadex.controlcenterios.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

public class BrightnessController {
	
	private static final int MAXIMUM_BACKLIGHT = 255;
	private static final int BRIGHT_LOW = 63;
	private static final int BRIGHT_MEDIUM = 153;
	private static final int BRIGHT_HIGH = 255;
	private Context mContext;
	/**
	 * 15 s, 30 s, 1 min, 2 min, 5 min and 10 min, indexed 0 to 5 by setScreenTimeout and
	 * getScreenTimeoutIndex.
	 */
	private int[] screen_timeouts = new int[]{15000, 30000, 60000, 120000, 300000, 600000};
	
	public BrightnessController(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * Returns 0 for auto, 1 for low, 2 for medium and 3 for high. For example, a manual level of
	 * 100 is below 153, so it is raised to 153 and 2 is returned. A level of 255 switches back to
	 * auto.
	 */
	public int switchBrighness() {
		int result = 0;
		
		if (isAutoBrightness()) {
			setAutoBrightness(false);
			setBrightnessLevel(BRIGHT_LOW);
			result = 1;
		} else {
			int level = getBrightnessLevel();
			Log.d("TEST", "Brightness: " + level);
			
			if (level < BRIGHT_LOW) {
				setBrightnessLevel(BRIGHT_LOW);
				result = 1;
			} else if (level < BRIGHT_MEDIUM) {
				setBrightnessLevel(BRIGHT_MEDIUM);
				result = 2;
			} else if (level < BRIGHT_HIGH) {
				setBrightnessLevel(BRIGHT_HIGH);
				result = 3;
			} else {
				setAutoBrightness(true);
				result = 0;
			}
		}
		
		return result;
	}
	
	/**
	 * A manual level under 153 counts as 1, so a level of 63 set by switchBrighness shows as low.
	 * Levels from 153 to 254 give 2, and 255 or more gives 3.
	 */
	public int getBrighnessImageLevel() {
		int result = 0;
		
		if (isAutoBrightness()) {
			result = 0;
		} else {
			int level = getBrightnessLevel();
			if (level < BRIGHT_MEDIUM) {
				result = 1;
			} else if (level < BRIGHT_HIGH && level >= BRIGHT_MEDIUM) {
				result = 2;
			} else {
				result = 3;
			}
		}
		
		return result;
	}
	
	public boolean isAutoBrightness() {
		boolean automicBrightness = false;
		try {
			automicBrightness = android.provider.Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
					== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return automicBrightness;
	}
	
	public void setAutoBrightness(boolean isAutoBrightness) {
		if (isAutoBrightness) {
			Settings.System.putInt(mContext.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			Settings.System.putInt(mContext.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
	}
	
	public int getBrightnessLevel() {
		int brightnessCurValue = 0;
		try {
			brightnessCurValue = android.provider.Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			
		}
		return brightnessCurValue;
	}
	
	public void setBrightnessLevel(int value) {
		Settings.System.putInt(mContext.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, value);
	}
	
	public void gotoBrightnessSetting() {
		try {
			final Intent intentWifi = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
			intentWifi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intentWifi);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void setScreenTimeout(int screen_timeout_pos) {
		int index = 0;
		
		switch (screen_timeout_pos) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				index = screen_timeout_pos;
				break;
			// Any index outside 0 to 5 falls back to 30 seconds.
			default:
				index = 1;
				break;
		}
		
		Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screen_timeouts[index]);
	}
	
	public int getScreenTimeoutIndex() {
		int value = 30000;
		int screen_timeout_index = -1;
		// An unset timeout reads as 30000, which gives index 1; a value not in the table gives -1.
		value = android.provider.Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, value);
		for (int i = 0; i < screen_timeouts.length; i++) {
			if (value == screen_timeouts[i]) {
				screen_timeout_index = i;
				break;
			}
		}
		
		return screen_timeout_index;
	}
	
}
