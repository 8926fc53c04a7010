/*
 * A settings screen that turns the lock screen on or off with one checkbox. initData reads
 * "is_lock_screen" (default true) before initLayout uses it to set the checkbox and enable the two
 * labels. Tapping either row flips the checkbox and writes the new value both to
 * SharedPreferenceUtils and through AppPreferencesUtils.setScreenLock, the store whose
 * isScreenLock ScreenOnOffReceiver checks.
 */
package com.evsadex.controlcenterios.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evsadex.controlcenterios.Animations.ActivityAnim;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.SharedPreferenceUtils;

public class SettingLockScreenActivity extends Activity {
    private CheckBox cbLockScreen;
    private boolean isLockScreen;
    private SharedPreferenceUtils sharedPreferenceUtils;
    private TextView tvLockScreenFirst;
    private TextView tvLockScreenSecond;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferenceUtils = SharedPreferenceUtils.getInstance(this);
        // Lets this screen appear over the keyguard, like LockScreenActivity, which opens it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_setting_lockscreen);
        // initData must run first, because initLayout reads isLockScreen to set the checkbox.
        initData();
        initLayout();

    }

    private void initData() {
        isLockScreen = sharedPreferenceUtils.getBoolean("is_lock_screen", true);
    }

    public void initLayout() {
        findViewById(R.id.activity_setting_lockscreen_bt_up).setOnClickListener(onClickListener);
        findViewById(R.id.activity_setting_lockscreen_container).setOnClickListener(onClickListener);
        findViewById(R.id.activity_setting_lockscreen_checkbox_container).setOnClickListener(onClickListener);
        tvLockScreenFirst = (TextView) findViewById(R.id.activity_setting_lockscreen_tv_first);
        tvLockScreenSecond = (TextView) findViewById(R.id.activity_setting_lockscreen_tv_second);

        cbLockScreen = (CheckBox) findViewById(R.id.activity_setting_lockscreen_checkbox);
        cbLockScreen.setChecked(isLockScreen);
        setViewLockScreenEnable(isLockScreen);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                // Both rows fall through to the same toggle, so tapping either one flips the
                // setting.
                case R.id.activity_setting_lockscreen_checkbox_container:
                case R.id.activity_setting_lockscreen_container:
                    // The toggle comes first, so the three later isChecked reads all see the new
                    // value; an unchecked box becomes checked and true is written to both stores.
                    cbLockScreen.setChecked(!cbLockScreen.isChecked());
                    sharedPreferenceUtils.setBoolean("is_lock_screen", cbLockScreen.isChecked());
                    AppPreferencesUtils.setScreenLock(SettingLockScreenActivity.this, cbLockScreen.isChecked());
                    setViewLockScreenEnable(cbLockScreen.isChecked());
                    break;
                case R.id.activity_setting_lockscreen_bt_up:
                    finish();
                    ActivityAnim.fadeOut(SettingLockScreenActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Changes only the labels' enabled state; the checkbox and stored values are untouched.
     */
    public void setViewLockScreenEnable(boolean enable) {
        tvLockScreenFirst.setEnabled(enable);
        tvLockScreenSecond.setEnabled(enable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back uses the same fade-out as the up button.
        ActivityAnim.fadeOut(SettingLockScreenActivity.this);
    }

    @Override
    public void finish() {
        super.finish();
    }


}
