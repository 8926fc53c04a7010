/*
 * Drives the floating bar with synthetic touch events and checks what each gesture does. setUp
 * grants overlay permission, starts ControlCenterService and finds the FloatingView among the
 * window's views. A gesture acts only when its row has an action and its unlock flag is true.
 * Global actions go through the static NavigationService instance, and only when accessibility is
 * on in settings and that instance is set. Otherwise accessibility settings open. The panel action
 * needs notification access. The touch helpers advance the fake main-looper clock between events,
 * so timing decides which gesture is recognised.
 */
package com.evsadex.controlcenterios.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.activity.TakeScreenShotActivity;
import com.evsadex.controlcenterios.homebarview.floatingview.FloatingView;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Touches on the bar become gestures, and each unlocked gesture runs its saved action. */
@RunWith(RobolectricTestRunner.class)
public class BarGesturesTest {

    private Application app;
    private AppPreferencesUtils prefs;
    private ControlCenterService service;
    private FloatingView bar;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FreshApp.reset();
        prefs = AppPreferencesUtils.getInstance(app);
        // The bar is drawn as an overlay, so permission must be granted before the service starts.
        ShadowSettings.setCanDrawOverlays(true);
        service = ServiceTests.start(new Intent(app, ControlCenterService.class)).get();
        // If more than one FloatingView were present, the last one found would be kept.
        for (View v : ServiceTests.windowViews(app)) {
            if (v instanceof FloatingView) bar = (FloatingView) v;
        }
    }

    @Test
    public void eachUnlockedGestureRunsItsActionThroughNavigationServiceOrHome() {
        enableAccessibility();
        NavigationService nav = Robolectric.setupService(NavigationService.class);
        // Global actions are looked up through this static field, so the service built here is
        // installed there.
        NavigationService.navigationService = nav;
        // The flag keys do not match the row names one to one. action_left is unlocked by
        // is_swipe_right and action_down by is_swipe_left.
        unlock("action_long_click", "is_long_press", 1019);
        unlock("action_left", "is_swipe_right", 1018);
        unlock("action_down", "is_swipe_left", 1022);
        unlock("action_doubleclick", "is_doubleclick", 1023);
        unlock("action_longclick", "is_longclick", 1031);
        unlock("action_oneclick", "is_oneclick", 1030);

        fling(0, -300);   // up
        fling(-300, 0);   // left
        fling(300, 0);    // right
        doubleTap();
        longPress();
        // The five gestures above must produce these actions in the same order.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS),
                shadowOf(nav).getGlobalActionsPerformed());

        tap();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The tap starts the home screen and also vibrates for 20 ms.
        assertEquals(20, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void panelAndScreenshotActionsOpenTheirScreens() {
        // Grants notification-listener access, so the panel opens instead of the access screen
        // tested in panelAsksForNotificationAccessFirst.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationListener.class.getName());
        unlock("action_long_click", "is_long_press", 1026);
        unlock("action_oneclick", "is_oneclick", 1021);

        fling(0, -300);
        // The upward fling runs the action saved in action_long_click, which shows the
        // control-center dialog.
        assertTrue(service.getControlCenterDialog().isShowing());

        tap();
        Intent screenshot = shadowOf(app).getNextStartedActivity();
        assertEquals(TakeScreenShotActivity.class.getName(), screenshot.getComponent().getClassName());
    }

    @Test
    public void lockedGesturesAndDownwardFlingsDoNothing() {
        // Each of these rows has an action, but none has its own unlock flag set, and VIP is off.
        prefs.setInt("action_oneclick", 1030);
        prefs.setInt("action_long_click", 1030);
        prefs.setBoolean("is_long_press", true);
        prefs.setInt("action_down", 1030);
        prefs.setBoolean("is_swipe_right", true);

        tap();            // is_oneclick unset and VIP off: locked
        fling(300, 0);    // right: is_swipe_right unlocks the swipe-left row, not this one
        fling(0, 300);    // down: no gesture
        assertNull(shadowOf(app).getNextStartedActivity());
        // Nothing started and no vibration, so none of the three gestures acted.
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void globalActionsWithoutTheAccessibilityServiceOpenAccessibilitySettings() {
        unlock("action_oneclick", "is_oneclick", 1022);
        NavigationService.navigationService = Robolectric.setupService(NavigationService.class);

        // NavigationService is set but accessibility is off in settings, so the action falls back
        // to the settings screen.
        tap();   // accessibility off
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        enableAccessibility();
        NavigationService.navigationService = null;
        // Settings now say the service is enabled, but the static instance is null, which takes
        // the same fallback.
        tap();   // enabled in settings but not connected
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void panelAsksForNotificationAccessFirst() {
        unlock("action_oneclick", "is_oneclick", 1026);

        tap();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
        // Without notification access the dialog is never created, so the getter returns null.
        assertNull(service.getControlCenterDialog());
    }

    private void unlock(String actionKey, String flagKey, int action) {
        prefs.setInt(actionKey, action);
        prefs.setBoolean(flagKey, true);
    }

    private void enableAccessibility() {
        ContentResolver cr = app.getContentResolver();
        Settings.Secure.putInt(cr, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(cr, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + NavigationService.class.getName());
    }

    private void touch(int action, long down, float x, float y) {
        // Every event of one gesture shares the down time and uses the current fake uptime as its
        // event time. Meta state is 0.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        bar.dispatchTouchEvent(e);
        // Recycling returns the event to the pool once it has been dispatched.
        e.recycle();
    }

    private void idle(long ms) {
        // Advancing the main looper also advances SystemClock.uptimeMillis, so events after this
        // call carry later times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap() {
        tapNoWait();
        // After one second any wait for a second tap has ended, so the single tap is acted on.
        idle(1000);
    }

    private void doubleTap() {
        tapNoWait();
        // A 100 ms gap keeps the second tap within double-tap range of the first.
        idle(100);
        tapNoWait();
        idle(1000);
    }

    private void tapNoWait() {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, 50, 50);
        // A 20 ms hold is too short to count as a long press.
        idle(20);
        touch(MotionEvent.ACTION_UP, down, 50, 50);
    }

    private void longPress() {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, 50, 50);
        // A one-second hold makes the press a long press before the finger lifts.
        idle(1000);
        touch(MotionEvent.ACTION_UP, down, 50, 50);
        idle(1000);
    }

    private void fling(float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        float x = 400, y = 400;
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        for (int i = 1; i <= 3; i++) {
            idle(10);
            // Three steps of 10 ms, each a third of the distance. For dx -300, x goes 300, 200,
            // then 100 on ACTION_UP, about 100 px every 10 ms. A fling with dx and dy both 0 would
            // be a tap.
            touch(i < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, down, x + dx * i / 3, y + dy * i / 3);
        }
        // Lets any handling posted by the gesture run before the caller asserts.
        idle(1000);
    }
}
