/*
 * Sends ACTION_BOOT_COMPLETED and checks what the boot receiver starts. With default preferences
 * it starts ControlCenterService with the start-foreground action. With "is_enable" stored as
 * false it starts no service.
 */
package com.evsadex.controlcenterios.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** After boot, AutoStart starts the bar service unless the bar was turned off. */
@RunWith(RobolectricTestRunner.class)
public class AutoStartTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets the app state, so the "is_enable" flag is unset unless a test stores it.
        FreshApp.reset();
    }

    @Test
    public void bootCompletedStartsTheBarServiceInTheForeground() {
        boot();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ControlCenterService.class.getName(), started.getComponent().getClassName());
        // The action must be STARTFOREGROUND_ACTION, not just any start of the service.
        assertEquals(Constants.INTENT_ACTION.STARTFOREGROUND_ACTION, started.getAction());
    }

    @Test
    public void aBarTurnedOffStaysOffAfterBoot() {
        AppPreferencesUtils.getInstance(app).setBoolean("is_enable", false);
        boot();

        assertNull(shadowOf(app).getNextStartedService());
    }

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast reaches the receiver only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
