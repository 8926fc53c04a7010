/*
 * Starts ControlCenterService with the startforeground action and is_show_icon false, then
 * finishes right away.
 */
package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evsadex.controlcenterios.service.ControlCenterService;

public class HideIconActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ControlCenterService.class);
        intent.setAction("com.cc.foregroundservice.action.startforeground");
        intent.putExtra("is_show_icon", false);
        // Without that permission, the activity finishes before starting the service.
        if(!MainActivity.isSystemAlertPermissionGranted(this)){
            finish();
            return;
        }
        startService(intent);
        finish();
    }
}
