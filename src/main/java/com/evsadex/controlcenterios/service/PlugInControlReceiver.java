/*
 * Opens the lock-screen activity when a charger is connected, but only for non-premium users, only
 * when the "is_lock_screen" preference is on (default true), and only if a particular other
 * package is not installed.
 */
package com.evsadex.controlcenterios.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsadex.controlcenterios.lockscreen.LockScreenActivity;
import com.evsadex.controlcenterios.util.AppUtils;
import com.evsadex.controlcenterios.util.SharedPreferenceUtils;

public class PlugInControlReceiver extends BroadcastReceiver {
    public PlugInControlReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferenceUtils sharedPreferenceUtils = SharedPreferenceUtils.getInstance(context);
        String action = intent.getAction();
        boolean isPremium = SharedPreferenceUtils.getInstance(context).getBoolean("is_premium",false);
        if(!isPremium) {
            boolean isAssiAppBoooster = AppUtils.appInstalledOrNot(context, "com.att.assistivetouch2");
            // Broadcasts with any other action are ignored.
            if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                if ((!isAssiAppBoooster) && sharedPreferenceUtils.getBoolean("is_lock_screen", true)) {
                    Intent lockIntent = new Intent(context, LockScreenActivity.class);
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                    // activity.
                    context.startActivity(lockIntent);

                }
            }
        }
    }
}
