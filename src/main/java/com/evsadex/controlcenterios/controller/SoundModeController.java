package com.evsadex.controlcenterios.controller;

import android.content.Context;

/**
 * Holder for the sound mode; the panel's silent toggle goes through DisturbModeController.
 */
public class SoundModeController {
    private Context mContext;

    public SoundModeController(Context mContext) {
        this.mContext = mContext;
    }
}
