/*
 * Checks the charging lock screen. It opens when the charger is connected, or when the screen
 * turns on while charging through the receiver that ScreenOnOffService registers. It shows the
 * clock, the date, the level, the temperature and the voltage, and it marks one of three charge
 * stages. Battery state comes from a sticky ACTION_BATTERY_CHANGED broadcast sent by battery(). A
 * receiver registered later still gets the last value, and one already registered updates the open
 * screen with no rebuild. The static ScreenOnOffReceiver.screenOn is cleared so one test's state
 * does not carry into the next.
 */
package com.evsadex.controlcenterios.lockscreen;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The charging lock screen: who opens it, and what it shows. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    private Application app;

    @Before
    public void setUp() {
        FreshApp.reset();
        ScreenOnOffReceiver.screenOn = null;
        app = RuntimeEnvironment.getApplication();
    }

    private void battery(int level, int status, int plugged) {
        // Temperature 305 is in tenths of a degree and voltage 4200 is in millivolts. The screen
        // shows them as "30°C" and "4.20V".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200));
        // Delivers the broadcast to registered receivers before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(LockScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shimmering(LockScreenActivity activity, int id) {
        // A shimmer view counts as running when its private mAnimator field is set. A stopped or
        // never-started view leaves it null.
        return ReflectionHelpers.getField(activity.findViewById(id), "mAnimator") != null;
    }

    @Test
    public void connectingTheChargerOpensTheLockScreen() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        // The receiver starts the activity from outside an activity, so FLAG_ACTIVITY_NEW_TASK
        // must be set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ControlCenterService starts ScreenOnOffService, whose receiver opens the lock screen when the
    // screen turns on while charging, and not when unplugged.
    @Test
    public void screenOnWhileChargingOpensTheLockScreen() {
        // Flags 0 and start id 1. The service is expected to start ScreenOnOffService, and its
        // intent is taken next.
        Robolectric.buildService(ControlCenterService.class, new Intent()).create().startCommand(0, 1);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScreenOnOffService.class.getName(), service.getComponent().getClassName());
        // create() alone registers the screen-on receiver. No start command is needed for that.
        Robolectric.buildService(ScreenOnOffService.class, service).create();

        battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling for one second lets delayed posts from the receiver run, so the null below means
        // nothing opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());

        battery(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsClockDateBatteryAndChargeStageAndOpensItsSettings() {
        // Sent before the activity is built, so it reads the sticky value when it registers.
        battery(85, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        // The two times bracket the build, so the shown time or date must match one end.
        Date before = new Date();
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Date after = new Date();

        // The clock may have turned a minute meanwhile.
        String time = text(activity, R.id.fragment_lockscreen_tvTime);
        assertTrue(time, time.equals(DateFormat.format("HH:mm", before).toString()) || time.equals(DateFormat.format("HH:mm", after).toString()));
        String date = text(activity, R.id.fragment_lockscreen_tvDate);
        // Uses the default locale, which the activity's date text is expected to follow, for
        // example "Mon, 3 June".
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMMM");
        assertTrue(date, date.equals(dateFormat.format(before)) || date.equals(dateFormat.format(after)));
        ((TextView) activity.findViewById(R.id.fragment_lockscreen_tvTime)).setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));   // the time set by hand
        shadowOf(Looper.getMainLooper()).idle();
        // "HH:mm" always gives five characters, so length 5 proves the text was written again.
        assertEquals(5, text(activity, R.id.fragment_lockscreen_tvTime).length());
        assertEquals("85%", text(activity, R.id.fragment_lockscreen_tvBattery));
        assertEquals("30°C", text(activity, R.id.tvTemp));
        assertEquals("4.20V", text(activity, R.id.tvVol));
        // 85% while charging runs only the second stage, between the 80% and 95% limits.
        assertTrue(!shimmering(activity, R.id.shimmer_view_container_1) && shimmering(activity, R.id.shimmer_view_container_2)
                && !shimmering(activity, R.id.shimmer_view_container_3));

        activity.findViewById(R.id.fragment_lockscreen_bt_setting_container).performClick();
        assertEquals(SettingLockScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Below 80 % the first stage runs, from 95 % the third; full stops all, and unplugged also
    // dims the stage labels.
    @Test
    public void chargeStageFollowsLevelAndStatus() {
        battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shimmering(activity, R.id.shimmer_view_container_1) && !shimmering(activity, R.id.shimmer_view_container_2));

        // The open activity picks up the new sticky broadcast, so 97% moves the running stage to
        // the third.
        battery(97, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertTrue(!shimmering(activity, R.id.shimmer_view_container_1) && shimmering(activity, R.id.shimmer_view_container_3));

        battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        assertTrue(!shimmering(activity, R.id.shimmer_view_container_3));
        // When full, no stage runs and the labels keep full alpha.
        assertEquals(1f, activity.findViewById(R.id.tv_state_1).getAlpha(), 0f);

        battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertEquals("60%", text(activity, R.id.fragment_lockscreen_tvBattery));
        // After unplugging, the level still updates and the labels dim to 0.7.
        assertEquals(0.7f, activity.findViewById(R.id.tv_state_1).getAlpha(), 0.001f);
    }

    // The lock screen opens on its clock page; swiping back to the empty page unlocks.
    @Test
    public void swipingToTheEmptyPageUnlocks() {
        battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // Without smooth scroll the page change happens at once, and landing on page 0 finishes
        // the activity.
        pager.setCurrentItem(0, false);
        assertTrue(activity.isFinishing());
    }
}
