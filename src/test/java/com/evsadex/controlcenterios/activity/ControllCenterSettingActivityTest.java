/*
 * Robolectric tests of the favourites editor screen. Each test builds the editor after
 * FreshApp.reset(), then works its list in two ways: a tap on a row's add or remove control, or a
 * touch drag on a row's handle. It then reloads the favourites through the application object and
 * checks the order of their action ids. Every helper idles the main looper after acting, so posted
 * work and animations finish before a check. Screens records service starts, which shows whether
 * the editor sent UPDATE_DATA_ACTION. The last test seeds eight stored favourites to reach the
 * panel's limit.
 */
package com.evsadex.controlcenterios.activity;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.MyApplication;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.models.ActionItem;
import com.evsadex.controlcenterios.models.ActionItemSimple;
import com.evsadex.controlcenterios.util.Constants;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evsadex.controlcenterios.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControllCenterSettingActivityTest {
    // The first run's favourites: flashlight, clock, calculator, camera; screenshot is left over.
    private static final int FLASH = 1010, CLOCK = 1000, CALC = 1001, CAMERA = 1028, SHOT = 1021;
    /**
     * Set by open() and read by row() and drag(), so open() must run first in every test.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        FreshApp.reset();
    }

    /**
     * Screens.clearServices() runs only after settle(), so anything sent while the editor starts
     * is kept out of the nextService() checks that follow.
     */
    private void open() {
        ControllCenterSettingActivity editor = Robolectric.buildActivity(ControllCenterSettingActivity.class).setup().get();
        list = editor.findViewById(R.id.recycler_view);
        settle();
        Screens.clearServices();
    }

    private static void settle() {
        // Runs the main looper's tasks that fall due within the next 500 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<Integer> saved() {
        MyApplication app = (MyApplication) Screens.app();
        // The list is reloaded before it is read, so the check sees what the editor stored and not
        // just the object in memory.
        app.loadDataList();
        List<Integer> ids = new ArrayList<>();
        for (ActionItem item : app.getActionListFavor()) ids.add(item.getAction());
        return ids;
    }

    private View row(int position) {
        // A RecyclerView binds holders only near its visible window, and
        // findViewHolderForAdapterPosition gives null for an unbound position, so the row is
        // scrolled in and laid out first.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapAddOrRemove(View row) {
        row.findViewById(R.id.item_add_icon_container).performClick();
        settle();
    }

    /** Presses the row's handle and moves the finger down a little past rows rows, as a user drags. */
    private void drag(int position, int rows) {
        View item = row(position), handle = item.findViewById(R.id.handle);
        // Touch points are in the list's coordinates: the row's left plus the handle's left within
        // the row, plus half the handle's width, gives the handle's centre.
        float x = item.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // Ends a quarter row past the target. For example, with 100 px rows, y = 50 and rows = 2
        // give end = 50 + 2.25 × 100 = 275.
        float end = y + (rows + 0.25f) * item.getHeight();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each followed by settle(), make the finger travel gradually
        // rather than jump to the end.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y + (end - y) * step / 10, 0));
            settle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, end, 0));
        settle();
    }

    @Test
    public void addRemoveAndDragAreSavedAndTheServiceIsTold() {
        open();
        // Rows 1 to 4 hold the favourites (flashRow below is row 1), and the tap on row 6 is
        // expected to append SHOT.
        tapAddOrRemove(row(6));
        assertEquals(Arrays.asList(FLASH, CLOCK, CALC, CAMERA, SHOT), saved());
        assertEquals(Constants.INTENT_ACTION.UPDATE_DATA_ACTION, Screens.nextService().getAction());

        tapAddOrRemove(row(2));
        assertEquals(Arrays.asList(FLASH, CALC, CAMERA, SHOT), saved());

        // The list is now FLASH, CALC, CAMERA, SHOT, so moving row 1 two rows down puts FLASH
        // third.
        drag(1, 2);
        assertEquals(Arrays.asList(CALC, CAMERA, FLASH, SHOT), saved());
        assertEquals(Constants.INTENT_ACTION.UPDATE_DATA_ACTION, Screens.nextService().getAction());
    }

    @Test
    public void addAndRemoveAfterADragActOnTheTappedRow() {
        open();
        // Kept from before the drag, so the later tap proves the handler acts on the row's current
        // position rather than the one it was bound at.
        View flashRow = row(1);
        drag(1, 1);
        assertEquals(Arrays.asList(CLOCK, FLASH, CALC, CAMERA), saved());

        tapAddOrRemove(flashRow);
        assertEquals(Arrays.asList(CLOCK, CALC, CAMERA), saved());
        // A removed item is expected to appear as the adapter's last row, so tapping that row
        // re-adds FLASH at the end.
        tapAddOrRemove(row(list.getAdapter().getItemCount() - 1));
        assertEquals(Arrays.asList(CLOCK, CALC, CAMERA, FLASH), saved());
    }

    @Test
    public void aFavouriteIsNotDraggedPastTheFavourites() {
        open();
        // Row 4 is the last favourite, CAMERA. Dragging it two rows down would carry it among the
        // other items, so the saved order must stay unchanged.
        drag(4, 2);
        assertEquals(Arrays.asList(FLASH, CLOCK, CALC, CAMERA), saved());
    }

    @Test
    public void thePanelKeepsAtMostEightFavourites() {
        // Eight favourites are stored before opening: the four defaults plus four app entries,
        // each for a package installed in the shadow package manager.
        List<ActionItemSimple> favourites = new ArrayList<>();
        for (int id : new int[]{FLASH, CLOCK, CALC, CAMERA}) favourites.add(new ActionItemSimple(id, "", ""));
        for (int i = 0; i < 4; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            shadowOf(Screens.app().getPackageManager()).installPackage(info);
            favourites.add(new ActionItemSimple(2000, info.packageName, ""));
        }
        prefs().setString("list_key_app", new Gson().toJson(favourites));
        open();

        // Row 10 lies among the non-favourites, and adding it would make nine. The test expects a
        // toast, eight saved items and no service intent after the clear in open().
        tapAddOrRemove(row(10));
        assertEquals("The panel holds at most 8 items", ShadowToast.getTextOfLatestToast());
        assertEquals(8, saved().size());
        assertNull(Screens.nextService());
    }
}
