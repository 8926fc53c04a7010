/*
 * Tests the app picker as the panel opens it. setUp makes AsyncTask work run inline and adds a
 * Notes app with a launcher activity to the shadow package manager; pickNotesFor opens
 * ApplicationListActivity for one tile index and clicks the Notes row; favourites reads the saved
 * tile list back from MyApplication. The tests then check what was stored in which slot, the
 * IS_SELECTED flag, the intent sent to the service and that the picker finishes.
 */
package com.evsadex.controlcenterios.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.MyApplication;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.models.ActionItem;
import com.evsadex.controlcenterios.models.AppInfo;
import com.evsadex.controlcenterios.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import static com.evsadex.controlcenterios.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationListActivityTest {
    private static final String NOTES = "com.example.notes";

    @Before
    public void setUp() {
        FreshApp.reset();
        // Each AsyncTask's background work runs directly on the thread that executes it, so the
        // app list is built without a worker thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowPackageManager pm = shadowOf(Screens.app().getPackageManager());
        ComponentName launcher = new ComponentName(NOTES, NOTES + ".Main");
        // nonLocalizedLabel gives Notes a label without a string resource.
        pm.addActivityIfNotPresent(launcher).nonLocalizedLabel = "Notes";
        // A MAIN action filter in the LAUNCHER category is what makes Notes a launchable activity
        // in launcher-intent queries.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /** Opens the picker as the panel does for the tile at index, and taps the Notes app. */
    private ApplicationListActivity pickNotesFor(int index) {
        Intent intent = new Intent(Screens.app(), ApplicationListActivity.class)
                .putExtra("all_app_title", "Calculator").putExtra("index_click", index);
        ApplicationListActivity picker = Robolectric.buildActivity(ApplicationListActivity.class, intent).setup().get();
        Screens.idle();
        GridView grid = picker.findViewById(R.id.app_app_gv_icon);
        // Searches the adapter instead of assuming a position, since where Notes lands depends on
        // what else the package manager lists; the first match is clicked and returned.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (NOTES.equals(((AppInfo) grid.getAdapter().getItem(i)).getPackageName())) {
                // The row view is passed as null; position and id are both i.
                grid.performItemClick(null, i, i);
                return picker;
            }
        }
        throw new AssertionError("Notes is not listed");
    }

    private static List<ActionItem> favourites() {
        MyApplication app = (MyApplication) Screens.app();
        // Reloads before reading, so the list reflects what the pick stored.
        app.loadDataList();
        return app.getActionListFavor();
    }

    @Test
    public void thePickIsSavedIntoThatTile() {
        ApplicationListActivity picker = pickNotesFor(2);
        GridView grid = picker.findViewById(R.id.app_app_gv_icon);
        // getView with a null convertView inflates a fresh row for position 0, whose done mark
        // must stay hidden.
        assertEquals("no row is marked", View.GONE,
                grid.getAdapter().getView(0, null, grid).findViewById(R.id.custom_button_layout_iv_done).getVisibility());

        List<ActionItem> favourites = favourites();
        assertEquals(NOTES, favourites.get(2).getPackageName());
        assertEquals(NOTES + ".Main", favourites.get(2).getActivityLaunch());
        // Slot 1 keeps its empty package, so only the picked index changed.
        assertEquals("", favourites.get(1).getPackageName());
        // Picking for index 2 leaves IS_SELECTED false; the next test shows index 1 sets it.
        assertFalse(prefs().getBoolean(Constants.DATA_KEY.IS_SELECTED, false));
        assertEquals(Constants.INTENT_ACTION.UPDATE_DATA_ACTION, Screens.nextService().getAction());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPickForTheSecondSlotMarksItSelected() {
        pickNotesFor(1);
        assertEquals(NOTES, favourites().get(1).getPackageName());
        assertTrue(prefs().getBoolean(Constants.DATA_KEY.IS_SELECTED, false));
    }
}
