/*
 * Checks that both upgrade dialogs only show a toast when their button is pressed and never turn
 * VIP on. The test first locks a gesture row in GestureSettingActivity, where the reward-video
 * dialog appears. It then goes from the splash screen to MainActivity and uses its VIP row, where
 * the VIP dialog appears. Overlay permission is granted in setUp, and FreshApp.reset clears any
 * state left by earlier tests.
 */
package com.evsadex.controlcenterios.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.activity.GestureSettingActivity;
import com.evsadex.controlcenterios.activity.MainActivity;
import com.evsadex.controlcenterios.activity.SplashScreenActivity;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {
    private Application app;

    @Before
    public void setUp() {
        FreshApp.reset();
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Both upgrade dialogs only report the click; with no purchase VIP stays off. */
    @Test
    public void upgradeButtonsOnlyReportAndVipStaysOff() {
        // Locked while no unlock flag is stored yet, as before MainActivity first runs.
        GestureSettingActivity gestures = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        // Tapping a locked gesture row shows the reward-video dialog instead of the action picker.
        gestures.findViewById(R.id.action_up_container).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof RewardVideoDialog);
        // In this dialog, btExit is the upgrade button that is pressed.
        reward.findViewById(R.id.btExit).performClick();
        assertFalse(reward.isShowing());
        assertEquals("Upgrade button clicked", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferencesUtils.isVIP(app));
        gestures.findViewById(R.id.action_up_container).performClick();
        assertTrue("the row stays locked", ShadowDialog.getLatestDialog() instanceof RewardVideoDialog);
        // A second tap builds a new dialog rather than showing the closed one again.
        assertTrue(ShadowDialog.getLatestDialog() != reward);

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash screen starts MainActivity, and that intent is used to build it, as a launch
        // would.
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();

        main.findViewById(R.id.main_other_vip_container).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipUpgradeDialog);
        assertTrue(vip.isShowing());
        vip.findViewById(R.id.btRate).performClick();
        assertFalse(vip.isShowing());
        // One toast from each dialog, so the count is 2.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Upgrade button clicked", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferencesUtils.isVIP(app));
        // The static premium flag on MainActivity also stays false.
        assertFalse(MainActivity.mIsPremium);
    }
}
