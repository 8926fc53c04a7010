package com.evsadex.controlcenterios.controller;

import android.content.Context;
import android.content.Intent;

/**
 * Goes to the home screen by starting the launcher, so it needs no accessibility service.
 */
public class HomePressController {
    private Context mContext;

    public HomePressController(Context mContext) {
        this.mContext = mContext;
    }

    public void handleHomePress() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
