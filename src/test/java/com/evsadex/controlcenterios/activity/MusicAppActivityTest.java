/*
 * Checks the screen that picks the music app. setUp registers two fake media-button receivers in
 * Robolectric's package manager. Each test then builds MusicAppActivity, lets its loading run, and
 * reads the GridView adapter. One test taps an entry and expects the package, receiver class and
 * label in preferences, and the screen to close. The other stores a package first and expects only
 * that entry's done mark to be visible.
 */
package com.evsadex.controlcenterios.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static com.evsadex.controlcenterios.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicAppActivityTest {

    @Before
    public void setUp() {
        FreshApp.reset();
        // AsyncTask work runs inline on the calling thread, so the app list is loaded before the
        // activity is returned; Screens.idle then delivers anything posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowPackageManager pm = shadowOf(Screens.app().getPackageManager());
        for (String pkg : new String[]{"com.example.zplayer", "com.example.aplayer"}) {
            ComponentName receiver = new ComponentName(pkg, pkg + ".MediaButtonReceiver");
            // The label drops the 12 characters of "com.example.", so the apps are labelled
            // "zplayer" and "aplayer".
            pm.addReceiverIfNotPresent(receiver).nonLocalizedLabel = pkg.substring(12);
            // Only receivers with an ACTION_MEDIA_BUTTON filter are meant to appear, so each gets
            // that filter.
            pm.addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
        }
    }

    @Test
    public void listsMediaButtonAppsAndSavesThePick() {
        MusicAppActivity music = Robolectric.buildActivity(MusicAppActivity.class).setup().get();
        Screens.idle();
        GridView grid = music.findViewById(R.id.app_app_gv_icon);
        assertEquals(View.GONE, music.findViewById(R.id.loading_container).getVisibility());
        // zplayer is registered first, yet the tap at position 1 below expects zplayer, so the
        // list is not in registration order.
        assertEquals(2, grid.getAdapter().getCount());

        // Position 1 with a null view and id 1 is enough to reach the grid's item-click listener.
        grid.performItemClick(null, 1, 1);
        assertEquals("zplayer", prefs().getString("music_app_name", ""));
        assertEquals("com.example.zplayer", prefs().getString("music_app_package", ""));
        assertEquals("com.example.zplayer.MediaButtonReceiver", prefs().getString("music_app_activity", ""));
        assertTrue(music.isFinishing());
    }

    @Test
    public void reopenedListMarksTheSavedApp() {
        // Stored before the activity is built, so the list can mark it when it loads.
        prefs().setString("music_app_package", "com.example.zplayer");
        MusicAppActivity music = Robolectric.buildActivity(MusicAppActivity.class).setup().get();
        Screens.idle();
        GridView grid = music.findViewById(R.id.app_app_gv_icon);
        // aplayer at position 0 stays unmarked and zplayer at position 1 shows the mark.
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.custom_button_layout_iv_done).getVisibility());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.custom_button_layout_iv_done).getVisibility());
    }
}
