package com.evsadex.controlcenterios.controller;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiController {
    private WifiManager wifiManager;

    public WifiController(Context mContext) {
        // The application context keeps the WifiManager from holding on to the caller.
        wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * @return 1: Wi-Fi on
     *          0: Wi-Fi off
     */
    public int isWifiEnable() {
        return wifiManager.isWifiEnabled() ? 1 : 0;
    }

    /**
     * Flips Wi-Fi to the opposite of its current state.
     */
    public void switchWifi() {
        wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
    }
}
