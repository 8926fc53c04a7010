package com.evsadex.controlcenterios.lockscreen;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Screen on and off are only delivered to receivers registered at run time, so this service keeps
 * ScreenOnOffReceiver registered while it runs.
 */
public class ScreenOnOffService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(ScreenOnOffReceiver.newInstance(), filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(ScreenOnOffReceiver.newInstance());
        } catch (Exception e) {
        }
    }
}
