/*
 * Robolectric test of the customise screen, reached by clicking its row on the main screen and
 * following the intent that click starts. It moves each of four seek bars and then the colour
 * picker. After each change it checks the stored preference, the bar's percent label and that an
 * intent reached ControlCenterService.
 */
package com.evsadex.controlcenterios.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.evsadex.controlcenterios.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomizeActivityTest {

    @Before
    public void setUp() {
        FreshApp.reset();
    }

    @Test
    public void eachBarAndTheColourAreSavedAndTheServiceIsTold() {
        MainActivity main = Screens.openMain();
        main.findViewById(R.id.rvCustomize).performClick();
        CustomizeActivity customize = (CustomizeActivity) Screens.follow(main);
        // Cleared after opening, so each nextService() below matches exactly one change.
        Screens.clearServices();

        // Each pair is a seek bar and the label that shows its value, and keys[i] is the
        // preference that bar i writes.
        int[][] bars = {{R.id.main_seekbar_width, R.id.main_setting_tv_second_width},
                {R.id.main_seekbar_height, R.id.main_setting_tv_second_height},
                {R.id.main_seekbar_margin, R.id.main_setting_tv_second_margin},
                {R.id.main_seekbar_transparent, R.id.main_setting_tv_second_transparent}};
        String[] keys = {"bar_width", "bar_height", "margin", "opacity"};
        for (int i = 0; i < bars.length; i++) {
            // Values 40 to 43 differ per bar, so a bar writing into another bar's key would fail
            // the check.
            Screens.drag((SeekBar) customize.findViewById(bars[i][0]), 40 + i);
            assertEquals(40 + i, prefs().getInt(keys[i], -1));
            assertEquals((40 + i) + "%", ((TextView) customize.findViewById(bars[i][1])).getText().toString());
            assertEquals(ControlCenterService.class.getName(), Screens.nextService().getComponent().getClassName());
        }

        customize.findViewById(R.id.main_color_setting_container).performClick();
        // The latest dialog is the colour picker that the click just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.color_picker_sb_red)).setProgress(200);
        ((SeekBar) picker.findViewById(R.id.color_picker_sb_green)).setProgress(10);
        ((SeekBar) picker.findViewById(R.id.color_picker_sb_blue)).setProgress(30);
        picker.findViewById(R.id.color_picker_bt_ok).performClick();
        int color = prefs().getInt("color", 0);
        // The alpha bits are forced on before comparing, so only the red, green and blue channels
        // are checked against the picked 200, 10 and 30.
        assertEquals(Color.rgb(200, 10, 30), color | 0xff000000);
        assertEquals(ControlCenterService.class.getName(), Screens.nextService().getComponent().getClassName());
    }
}
