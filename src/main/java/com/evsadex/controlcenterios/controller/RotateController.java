/*
 * Reads and writes the system auto-rotate setting through the given context's content resolver.
 * isRotate returns the stored value, and setRotateSetting writes whatever value it is given.
 */
package com.evsadex.controlcenterios.controller;

import android.content.Context;
import android.provider.Settings;

public class RotateController {
    private Context mContext;

    public RotateController(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * get rotation setting
     * @return 1: auto rotation ON
     *          0: auto rotation Off
     */
    public int isRotate () {
        // Starts at 0, so a missing setting is reported as rotation off once the stack trace is
        // printed.
        int isRotate = 0;

            try {
                isRotate = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

        return isRotate;
    }

    public void setRotateSetting(int onOff) {
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, onOff);

    }
}
