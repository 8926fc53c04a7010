package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;

/**
 * The gesture settings screen that MainActivity opens. GestureUtils binds its rows; rows that
 * are neither unlocked nor VIP open RewardVideoDialog instead of the action picker.
 */
public class GestureSettingActivity extends Activity {
    private GestureUtils gestureUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        gestureUtils = new GestureUtils(this);
        // setViewEnable uses the label views that setUpGesture finds, so it runs second.
        gestureUtils.setUpGesture();
        gestureUtils.setViewEnable(AppPreferencesUtils.isVIP(this));
    }

    /**
     * Called by RewardVideoDialog's upgrade button. As in MainActivity, there is no purchase: it
     * only reports the click.
     */
    public void onUpgradeAppButtonClicked(View arg0) {
        Toast.makeText(getApplicationContext(), "Upgrade button clicked", Toast.LENGTH_SHORT).show();
    }
}
