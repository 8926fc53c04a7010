/*
 * Starts ControlCenterService with the startforeground action whenever any broadcast reaches this
 * receiver, unless the is_enable preference is false; an unset preference counts as enabled.
 */
package com.evsadex.controlcenterios.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsadex.controlcenterios.util.AppPreferencesUtils;

public class AutoStart extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        AppPreferencesUtils prefs = AppPreferencesUtils.getInstance(context);
        if (prefs.getBoolean("is_enable", true)) {
            Intent serviceIntent = new Intent(context,ControlCenterService.class);
            serviceIntent.setAction("com.cc.foregroundservice.action.startforeground");
            context.startService(serviceIntent);
        }
    }
}
