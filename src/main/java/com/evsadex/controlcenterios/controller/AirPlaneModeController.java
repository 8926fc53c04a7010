/*
 * Reads the airplane mode setting and opens its system settings screen, using only the context
 * passed in.
 */
package com.evsadex.controlcenterios.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Apps cannot switch airplane mode, so the panel reads it and opens its settings screen.
 */
public class AirPlaneModeController {
    private Context mContext;

    public AirPlaneModeController(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isAirplane() {
        // From API 17 the flag lives in Settings.Global; older versions keep it in
        // Settings.System. A missing value counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
        return Settings.System.getInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    public void gotoAirplaneSetting() {
        try {
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            // NEW_TASK lets this start from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
