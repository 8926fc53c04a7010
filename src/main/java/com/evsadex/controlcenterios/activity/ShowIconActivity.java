/*
 * Starts ControlCenterService with the startforeground action and is_show_icon set to true, but
 * only when MainActivity.isSystemAlertPermissionGranted passes. Either way it finishes at once
 * without setting any layout.
 */
package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evsadex.controlcenterios.service.ControlCenterService;

public class ShowIconActivity extends Activity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Intent startIntent = new Intent(this, ControlCenterService.class);
        startIntent.setAction("com.cc.foregroundservice.action.startforeground");
        startIntent.putExtra("is_show_icon", true);

        if (!MainActivity.isSystemAlertPermissionGranted(this)) {
            finish();
            return;
        }
        startService(startIntent);
        finish();
    }
}
