/*
 * Robolectric tests of the two icon activities when they are started from outside the app. With
 * overlay permission, each sends one foreground-start intent to ControlCenterService carrying
 * is_show_icon, then finishes. Without the permission, both finish and no service intent is
 * recorded.
 */
package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.content.Intent;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HideShowIconActivityTest {

    @Before
    public void setUp() {
        FreshApp.reset();
    }

    private static Activity startFromOutside(Class<? extends Activity> type) {
        // FLAG_ACTIVITY_NEW_TASK mimics a start from outside an activity. Only create() runs, so
        // everything checked must happen in onCreate.
        Intent intent = new Intent(Screens.app(), type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(type, intent).create().get();
    }

    @Test
    public void hideAndShowTellTheForegroundServiceAndClose() {
        ShadowSettings.setCanDrawOverlays(true);
        // shown[i] pairs with types[i]: hide expects false and show expects true. The default
        // given to getBooleanExtra is the opposite, so a missing extra fails.
        boolean[] shown = {false, true};
        Class<?>[] types = {HideIconActivity.class, ShowIconActivity.class};
        for (int i = 0; i < types.length; i++) {
            Activity activity = startFromOutside(types[i].asSubclass(Activity.class));
            Intent service = Screens.nextService();
            assertEquals(ControlCenterService.class.getName(), service.getComponent().getClassName());
            assertEquals("com.cc.foregroundservice.action.startforeground", service.getAction());
            assertEquals(shown[i], service.getBooleanExtra("is_show_icon", !shown[i]));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void withoutOverlayPermissionNothingStarts() {
        ShadowSettings.setCanDrawOverlays(false);
        assertTrue(startFromOutside(HideIconActivity.class).isFinishing());
        assertTrue(startFromOutside(ShowIconActivity.class).isFinishing());
        assertNull(Screens.nextService());
    }
}
