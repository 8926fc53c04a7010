/*
 * Robolectric tests of the gesture settings screens. ROWS, LABELS and KEYS are parallel arrays
 * indexed together: row i opens a picker, the choice is stored under KEYS[i], and a fresh screen
 * shows it in LABELS[i]. Other tests check when the older GestureActivity shows the long gesture's
 * app row. They also check that a locked row opens RewardVideoDialog, whose button leaves VIP off
 * and the stored action unchanged.
 */
package com.evsadex.controlcenterios.activity;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.database.ACTION;
import com.evsadex.controlcenterios.dialog.RewardVideoDialog;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evsadex.controlcenterios.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GestureSettingActivityTest {
    /**
     * Seven rows. LABELS and KEYS must keep the same length and order, because both loops index
     * all three arrays with the same i.
     */
    private static final int[] ROWS = {R.id.action_up_container, R.id.action_left_container,
            R.id.action_right_container, R.id.action_long_container, R.id.rv_oneclick,
            R.id.rv_doubleclick, R.id.rv_Longclick};
    private static final int[] LABELS = {R.id.action_up_tv_second, R.id.action_left_tv_second,
            R.id.action_right_tv_second, R.id.action_long_tv_second, R.id.tv_oneclickHint,
            R.id.tv_doubleclickHint, R.id.tv_LongclickHint};
    /** The keys that the bar's gestures read, row by row. */
    private static final String[] KEYS = {"action_up", "action_down", "action_left",
            "action_long_click", "action_oneclick", "action_doubleclick", "action_longclick"};

    @Before
    public void setUp() {
        FreshApp.reset();
    }

    @Test
    public void eachRowSavesItsPickAndShowsItAgainOnReopening() {
        MainActivity main = Screens.openMain();
        main.findViewById(R.id.rvGesture).performClick();
        GestureSettingActivity gestures = (GestureSettingActivity) Screens.follow(main);

        for (int i = 0; i < ROWS.length; i++) {
            gestures.findViewById(ROWS[i]).performClick();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            // Picking list item i + 2 gives each row a different value. The saved int must equal
            // ACTION.key_action_arr at that same index, so list position and array index have to
            // line up.
            picker.getListView().performItemClick(null, i + 2, i + 2);
            assertFalse(picker.isShowing());
            assertEquals(ACTION.key_action_arr[i + 2], prefs().getInt(KEYS[i], -1));
        }

        // A new instance has only the stored preferences to go on, so matching labels show that
        // the picks persisted.
        GestureSettingActivity reopened = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        for (int i = 0; i < ROWS.length; i++) {
            // getActionMap turns the stored action value into the text the label is expected to
            // show.
            String label = ACTION.getActionMap().get(ACTION.key_action_arr[i + 2]);
            assertEquals(label, ((TextView) reopened.findViewById(LABELS[i])).getText().toString());
        }
    }

    // The older gesture screen shows the long gesture's app row for its own app-launch action,
    // whatever the one-click action is.
    @Test
    public void gestureScreenShowsTheLongGesturesAppRowForItsOwnAction() {
        // Both are seeded before the build so that the screen's setup reads them.
        prefs().setInt("action_long_click", 2000);
        prefs().setInt("action_oneclick", 1030);
        GestureActivity gestures = Robolectric.buildActivity(GestureActivity.class).setup().get();
        assertEquals(View.VISIBLE, gestures.findViewById(R.id.action_long_select_app_container).getVisibility());
    }

    @Test
    public void lockedRowsOpenTheRewardDialogAndUpgradeLeavesVipOff() {
        GestureSettingActivity gestures = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        // With preferences reset, the up row's first label starts disabled, which the test takes
        // as the locked state.
        assertFalse(gestures.findViewById(R.id.action_up_tv_first).isEnabled());

        gestures.findViewById(R.id.rv_doubleclick).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardVideoDialog);
        assertEquals(6, GestureUtils.clickIndex);

        dialog.findViewById(R.id.btExit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Upgrade button clicked", ShadowToast.getTextOfLatestToast());
        // VIP stays off, so the button's click only shows the toast.
        assertFalse(AppPreferencesUtils.isVIP(gestures));
        // The default passed equals the expected value, so this passes whether the key is absent
        // or still holds 1029. Either way, no other action was stored.
        assertEquals(1029, prefs().getInt("action_doubleclick", 1029));
    }
}
