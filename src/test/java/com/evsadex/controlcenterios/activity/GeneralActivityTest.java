/*
 * Robolectric tests of the general settings screen, opened from the main screen's row through
 * Screens.follow. The tests click rows and check the stored booleans and whether a
 * ControlCenterService intent was sent. They also check which activity the background dialog and
 * the action row start, and how stored values show on opening. The last test turns the main
 * screen's switch to LEFT and expects a change to be saved without any service intent.
 */
package com.evsadex.controlcenterios.activity;

import android.app.AlertDialog;
import android.view.View;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.evsadex.controlcenterios.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeneralActivityTest {

    @Before
    public void setUp() {
        FreshApp.reset();
    }

    /**
     * The general screen is reached only through the intent its row starts, so the main screen is
     * opened first.
     */
    private GeneralActivity openGeneral() {
        MainActivity main = Screens.openMain();
        main.findViewById(R.id.main_cc_setting_label_container).performClick();
        return (GeneralActivity) Screens.follow(main);
    }

    @Test
    public void rowsSaveTellTheServiceAndOpenTheirScreens() {
        GeneralActivity general = openGeneral();
        // Drops starts recorded while the screens opened, so the checks below see only the intents
        // the clicks send.
        Screens.clearServices();

        general.findViewById(R.id.main_vibration_container).performClick();
        // The default passed is true, so reading false proves the click wrote the key.
        assertFalse(prefs().getBoolean("vibration", true));
        assertEquals(ControlCenterService.class.getName(), Screens.nextService().getComponent().getClassName());
        general.findViewById(R.id.main_hide_fullscreen_cb_container).performClick();
        assertTrue(prefs().getBoolean("hide_in_full_screen", false));
        assertEquals(ControlCenterService.class.getName(), Screens.nextService().getComponent().getClassName());

        general.findViewById(R.id.cc_bg_setting_container).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the background list starts BackgroundActivity. Item 0, the default choice, is
        // tested further below.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(BackgroundActivity.class.getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());

        general.findViewById(R.id.cc_action_setting_container).performClick();
        assertEquals(ControllCenterSettingActivity.class.getName(), shadowOf(general).getNextStartedActivity().getComponent().getClassName());
        // The music-app row is for Android below 5.0 only.
        assertEquals(View.GONE, general.findViewById(R.id.cc_music_setting_container).getVisibility());
    }

    @Test
    public void storedSettingsShowAndDefaultBackgroundClearsCustom() {
        // Seeded before opening so the screen reads them during setup.
        prefs().setBoolean("hide_in_full_screen", true);
        prefs().setBoolean("is_custom", true);
        GeneralActivity general = openGeneral();
        assertTrue(((android.widget.CheckBox) general.findViewById(R.id.main_hide_fullscreen_cb)).isChecked());

        general.findViewById(R.id.cc_bg_setting_container).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With is_custom stored as true, the dialog opens with item 1 checked. Picking item 0 then
        // stores false and dismisses the dialog.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().performItemClick(null, 0, 0);
        assertFalse(prefs().getBoolean("is_custom", true));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withTheBarOffAChangeIsOnlySaved() {
        GeneralActivity general = openGeneral();
        // btSwitch is reached through the class, so it is the switch of the main screen opened in
        // openGeneral. The restore test in MainActivityTest shows LEFT for a disabled bar.
        MainActivity.btSwitch.setDirection(io.ghyeok.stickyswitch.widget.StickySwitch.Direction.LEFT);
        Screens.clearServices();

        general.findViewById(R.id.main_vibration_cb_container).performClick();
        assertFalse(prefs().getBoolean("vibration", true));
        // Null means nothing reached the service after the clear, although the preference changed.
        assertNull(Screens.nextService());
    }
}
