/*
 * Checks how ControlCenterService handles STARTFOREGROUND_ACTION (with or without the is_show_icon
 * extra), a plain start and STOPFOREGROUND_ACTION. Robolectric shadows record the last foreground
 * notification and whether the service stopped itself. Whether a bar is present is read from the
 * window views through ServiceTests. The helpers build the foreground intent, test for a
 * FloatingView and fire a PendingIntent.
 */
package com.evsadex.controlcenterios.service;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.activity.MainActivity;
import com.evsadex.controlcenterios.homebarview.floatingview.FloatingView;
import com.evsadex.controlcenterios.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-foreground action keeps the bar service in the foreground with its notification. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundNotificationTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FreshApp.reset();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void startForegroundShowsTheRunningNotification() {
        ControlCenterService service = ServiceTests.start(foreground()).get();

        assertEquals(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(service).getLastForegroundNotification();
        // The title is the app name followed by " is running". The ongoing flag is set on the
        // notification.
        assertEquals(app.getString(R.string.app_name) + " is running", shadowOf(n).getContentTitle().toString());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(hasBar());
    }

    @Test
    public void hiddenIconTakesTheBarAway_andTheNotificationLeadsBack() {
        // With is_show_icon false, no bar is added, but the foreground notification still appears.
        // Its content intent opens MainActivity.
        ServiceController<ControlCenterService> controller = ServiceTests.start(foreground().putExtra("is_show_icon", false));

        assertFalse(hasBar());
        Notification n = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Click here back to screen", shadowOf(n).getContentText().toString());
        open(n.contentIntent);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A foreground intent without the extra brings the bar back.
        controller.withIntent(foreground()).startCommand(0, 2);   // MainActivity starts it again, icon shown
        assertTrue(hasBar());
    }

    @Test
    public void aPlainStartLeavesTheForeground_andTheStopActionEndsIt() {
        ServiceController<ControlCenterService> controller = ServiceTests.start(foreground());
        // A start without an action leaves no foreground notification recorded, while the bar
        // stays.
        controller.withIntent(new Intent(app, ControlCenterService.class)).startCommand(0, 2);   // notification switched off
        assertNull(shadowOf(controller.get()).getLastForegroundNotification());
        assertTrue(hasBar());

        // The stop intent carries only the action. The controller still delivers it to the running
        // service.
        controller.withIntent(new Intent(Constants.INTENT_ACTION.STOPFOREGROUND_ACTION)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    private Intent foreground() {
        return new Intent(app, ControlCenterService.class).setAction(Constants.INTENT_ACTION.STARTFOREGROUND_ACTION);
    }

    private boolean hasBar() {
        for (View v : ServiceTests.windowViews(app)) {
            if (v instanceof FloatingView) return true;
        }
        return false;
    }

    private void open(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            // Cancellation is turned into an AssertionError, so the test fails without declaring a
            // checked exception.
            throw new AssertionError(e);
        }
        // Idling the main looper lets the started activity be recorded before the caller reads
        // getNextStartedActivity.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
