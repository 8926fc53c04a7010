package com.evsadex.controlcenterios.controller;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class BlueToothController {
    private Context mContext;

    public BlueToothController(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * @return 1: Bluetooth on
     *          0: Bluetooth off, or no Bluetooth on the device
     */
    public int isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return (adapter != null && adapter.isEnabled()) ? 1 : 0;
    }

    /**
     * Pass 1 to turn Bluetooth on, 0 to turn it off. Does nothing without Bluetooth.
     */
    public void setBluetooth(int onOff) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (onOff == 1) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }
}
