/*
 * Checks the bar-position screen, opened from MainActivity as a user would reach it. setUp seeds
 * three gesture actions and clears earlier service starts. The tests then tap the edges and expect
 * the stored position, the visible check marks, a rotation of the three gesture actions, and a
 * restart of ControlCenterService.
 */
package com.evsadex.controlcenterios.activity;

import android.view.View;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.database.ACTION;
import com.evsadex.controlcenterios.service.ControlCenterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evsadex.controlcenterios.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PosiionActivityTest {
    private PosiionActivity position;

    @Before
    public void setUp() {
        FreshApp.reset();
        MainActivity main = Screens.openMain();
        // Three distinct values, so any rotation among the three keys shows in the asserts.
        prefs().setInt("action_long_click", ACTION.HOME_KEY);
        prefs().setInt("action_left", ACTION.RECENT_KEY);
        prefs().setInt("action_down", ACTION.BACK_ACTION_KEY);
        main.findViewById(R.id.main_cc_position_label_container).performClick();
        position = (PosiionActivity) Screens.follow(main);
        // Opening MainActivity can start services. Clearing them makes nextService return only a
        // start caused by the position change.
        Screens.clearServices();
    }

    @Test
    public void rightEdgeIsSavedWithTheGesturesRotated() {
        position.findViewById(R.id.cc_pos_right_container).performClick();

        // The positions are stored as 0 for bottom, 1 for left and 2 for right.
        assertEquals(2, prefs().getInt("bar_position", -1));
        assertEquals(View.VISIBLE, position.findViewById(R.id.cc_pos_right_iv).getVisibility());
        assertEquals(View.GONE, position.findViewById(R.id.cc_pos_bottom_iv).getVisibility());
        // Right shifts the values by one: long_click takes down's BACK, left takes long_click's
        // HOME, and down takes left's RECENT.
        assertEquals(ACTION.BACK_ACTION_KEY, prefs().getInt("action_long_click", -1));
        assertEquals(ACTION.HOME_KEY, prefs().getInt("action_left", -1));
        assertEquals(ACTION.RECENT_KEY, prefs().getInt("action_down", -1));
        assertEquals(ControlCenterService.class.getName(), Screens.nextService().getComponent().getClassName());
    }

    @Test
    public void leftEdgeMirrorsTheRotation_andTheBottomRestoresTheGesturesOfTheOpenedScreen() {
        position.findViewById(R.id.cc_pos_left_container).performClick();
        assertEquals(1, prefs().getInt("bar_position", -1));
        // Left shifts the other way: long_click takes left's RECENT, left takes down's BACK, and
        // down takes long_click's HOME.
        assertEquals(ACTION.RECENT_KEY, prefs().getInt("action_long_click", -1));
        assertEquals(ACTION.BACK_ACTION_KEY, prefs().getInt("action_left", -1));
        assertEquals(ACTION.HOME_KEY, prefs().getInt("action_down", -1));

        position.findViewById(R.id.cc_pos_bottom_container).performClick();

        // Returning to the bottom gives back HOME, RECENT and BACK, the values seeded before the
        // screen opened.
        assertEquals(0, prefs().getInt("bar_position", -1));
        assertEquals(View.VISIBLE, position.findViewById(R.id.cc_pos_bottom_iv).getVisibility());
        assertEquals(View.GONE, position.findViewById(R.id.cc_pos_left_iv).getVisibility());
        assertEquals(ACTION.HOME_KEY, prefs().getInt("action_long_click", -1));
        assertEquals(ACTION.RECENT_KEY, prefs().getInt("action_left", -1));
        assertEquals(ACTION.BACK_ACTION_KEY, prefs().getInt("action_down", -1));
    }
}
