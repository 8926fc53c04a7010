/*
 * On any broadcast it receives, it may start LockScreenActivity 200 ms later. That happens only if
 * the user is not VIP, the lock-screen setting is on, the device is on external power, and the
 * package com.att.assistivetouch2 is not installed. newInstance lazily creates one static instance
 * and hands back that same instance on later calls.
 */
package com.evsadex.controlcenterios.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.AppUtils;

public class ScreenOnOffReceiver extends BroadcastReceiver {
    public static ScreenOnOffReceiver screenOn;

    public static ScreenOnOffReceiver newInstance() {
        if (screenOn == null) {
            screenOn = new ScreenOnOffReceiver();
        }
        return screenOn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (!AppPreferencesUtils.isVIP(context)) {
            final boolean isAssistiveTouchInstalled = AppUtils.appInstalledOrNot(context, "com.att.assistivetouch2");
            if (AppPreferencesUtils.isScreenLock(context) && isConnected(context) && !isAssistiveTouchInstalled) {
                // The no-argument Handler binds to the Looper of the thread running onReceive, so
                // the delayed start runs on that thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    public void run() {
                        Intent intent = new Intent(context, LockScreenActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a
                        // receiver's Context, not from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        context.startActivity(intent);
                    }
                }, 200);
            }
        }
    }

    public static boolean isConnected(Context context) {
        Intent intent =
                context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // A missing extra yields -1 and running on battery yields 0; both return false. Only AC,
        // USB or wireless power returns true.
        return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }

}
