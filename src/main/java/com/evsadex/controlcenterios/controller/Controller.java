/*
 * Holds one shared instance that builds each feature controller once and hands them out through
 * getters, so every caller works on the same controller objects. The instance and its controllers
 * keep the context from the first getInstance call; contexts passed later are ignored. It also
 * opens the main system settings and the mobile data usage screen, and flips the system-wide
 * automatic sync switch.
 */
package com.evsadex.controlcenterios.controller;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evsadex.controlcenterios.util.ToastUtils;

public class Controller {
	private static Controller instance;
	private Context mContext;
	private LaunchAppController launchAppController;
	private HomePressController homePressController;
	private ExpandNotificationController expandNotificationController;
	private SoundModeController soundModeController;
	private WifiController wifiController;
	private BlueToothController blueToothController;
	private AirPlaneModeController airPlaneModeController;
	private RotateController rotateController;
	private ClearRamController clearRamController;
	/**
	 * Built in the field initializer without a context, unlike the controllers made in the
	 * constructor.
	 */
	private FlashlightController flashlightController = new FlashlightController();
	private BrightnessController brightnessController;
	private VolumeController volumeController;
	private DisturbModeController disturbModeController;
	private Controller(Context mContext) {
		this.mContext = mContext;
		launchAppController = new LaunchAppController(mContext);
		homePressController = new HomePressController(mContext);
		expandNotificationController = new ExpandNotificationController();
		soundModeController = new SoundModeController(mContext);
		wifiController = new WifiController(mContext);
		blueToothController = new BlueToothController(mContext);
		airPlaneModeController = new AirPlaneModeController(mContext);
		rotateController = new RotateController(mContext);
		clearRamController = new ClearRamController(mContext);
		brightnessController = new BrightnessController(mContext);
		volumeController = new VolumeController(mContext);
		disturbModeController = new DisturbModeController(mContext);
	}
	
	/**
	 * Creates the instance on the first call; later calls return it unchanged, whatever context
	 * they pass.
	 */
	public static Controller getInstance(Context context) {
		if (instance == null) {
			instance = new Controller(context);
		}
		
		return instance;
	}
	
	public LaunchAppController getLaunchAppController() {
		return launchAppController;
	}
	
	public HomePressController getHomePressController() {
		return homePressController;
	}
	
	public ExpandNotificationController getExpandNotificationController() {
		return expandNotificationController;
	}
	
	public SoundModeController getSoundModeController() {
		return soundModeController;
	}
	
	public WifiController getWifiController() {
		return wifiController;
	}
	
	public BlueToothController getBlueToothController() {
		return blueToothController;
	}
	
	public AirPlaneModeController getAirPlaneModeController() {
		return airPlaneModeController;
	}
	
	public RotateController getRotateController() {
		return rotateController;
	}
	
	public ClearRamController getClearRamController() {
		return clearRamController;
	}
	
	public FlashlightController getFlashlightController() {
		return flashlightController;
	}
	
	public BrightnessController getBrightnessController() {
		return brightnessController;
	}
	
	public VolumeController getVolumeController() {
		return volumeController;
	}
	
	public DisturbModeController getDisturbModeController() {
		return disturbModeController;
	}

	public void gotoSetting() {
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an activity,
		// such as a service or the application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);

	}

	public void gotoMobileDataSetting() {
		Intent intent = new Intent();
		// Names the data usage screen of the system settings app directly. Where that component
		// does not exist, the catch below shows a "Failed" toast instead.
		intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException exp) {
			ToastUtils.showToast(mContext, "Failed", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Despite its name, this toggles: it reads the current master sync state and writes the
	 * opposite, so on becomes off and off becomes on.
	 */
	public void setAutoSync() {
		ContentResolver.setMasterSyncAutomatically(!isAutoSync());
	}

	public boolean isAutoSync() {
		return ContentResolver.getMasterSyncAutomatically();
	}
}
