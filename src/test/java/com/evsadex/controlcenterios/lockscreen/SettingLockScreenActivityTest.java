/*
 * Checks that the lock-screen setting switch turns the charging lock screen off and back on, and
 * that the choice persists. Each check triggers both routes that can open the lock screen and
 * counts the LockScreenActivity intents that were started. The sticky battery broadcast reports AC
 * power, so the screen-on route sees a charger.
 */
package com.evsadex.controlcenterios.lockscreen;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.CheckBox;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen setting: it turns the charging lock screen off and on again. */
@RunWith(RobolectricTestRunner.class)
public class SettingLockScreenActivityTest {
    private Application app;

    @Before
    public void setUp() {
        FreshApp.reset();
        // A static screen flag left by another test could change what the receiver does, so it is
        // cleared.
        ScreenOnOffReceiver.screenOn = null;
        app = RuntimeEnvironment.getApplication();
        // Only EXTRA_PLUGGED is set. Level and status stay absent, since only the charger state
        // matters here.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
    }

    /** Plugs the charger in and turns the screen on; returns the lock screens that opened. */
    private int lockScreensOpened() {
        // The first route is the power-connected broadcast. The second calls the receiver directly
        // with SCREEN_ON, with no service running.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        new ScreenOnOffReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int count = 0;
        // Drains the whole queue of started activities, so the next call counts only new ones.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (LockScreenActivity.class.getName().equals(started.getComponent().getClassName())) count++;
        }
        return count;
    }

    @Test
    public void switchTurnsTheLockScreenOffAndOn() {
        SettingLockScreenActivity activity = Robolectric.buildActivity(SettingLockScreenActivity.class).setup().get();
        CheckBox checkBox = activity.findViewById(R.id.activity_setting_lockscreen_checkbox);
        // The lock screen starts enabled with no stored choice.
        assertTrue(checkBox.isChecked());

        // Tapping the whole row toggles the switch, and the dependent text is disabled along with
        // it.
        activity.findViewById(R.id.activity_setting_lockscreen_container).performClick();
        assertFalse(checkBox.isChecked());
        assertFalse(activity.findViewById(R.id.activity_setting_lockscreen_tv_first).isEnabled());
        assertEquals(0, lockScreensOpened());

        // The checkbox's own container toggles it as well.
        activity.findViewById(R.id.activity_setting_lockscreen_checkbox_container).performClick();
        assertTrue(checkBox.isChecked());
        // Enabled, each of the two routes opens one lock screen, so the count is 2.
        assertEquals(2, lockScreensOpened());

        // The choice is kept for the next visit.
        activity.findViewById(R.id.activity_setting_lockscreen_container).performClick();
        SettingLockScreenActivity again = Robolectric.buildActivity(SettingLockScreenActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.activity_setting_lockscreen_checkbox)).isChecked());
    }
}
