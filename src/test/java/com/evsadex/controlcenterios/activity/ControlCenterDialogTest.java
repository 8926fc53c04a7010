package com.evsadex.controlcenterios.activity;

import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.models.ActionItemSimple;
import com.evsadex.controlcenterios.service.ControlCenterService;
import com.evsadex.controlcenterios.service.NotificationListener;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.Constants;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The control panel, opened as the app opens it: ControlCenterService with overlay
 * permission, notification access and write-settings permission, then its show action.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterDialogTest {
    private Application app;
    /**
     * Null until the first openPanel; later calls reuse this instance so favourites reloaded
     * through UPDATE_DATA_ACTION stay with the service that shows the panel.
     */
    private ControlCenterService service;

    @Before
    public void setUp() {
        FreshApp.reset();
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // Listed as package/class, the form enabled_notification_listeners holds; the gate test
        // later clears it to withdraw access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationListener.class.getName());
        writeSettings(AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Sets the write-settings app-op for this app's uid and package: MODE_ALLOWED grants it,
     * MODE_ERRORED refuses it.
     */
    private void writeSettings(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Stores the favourite tiles as the editor saves them, so the service reads them back. */
    private void storeFavourites(ActionItemSimple... items) {
        // Items fill slots in order: index 0 is bottom_container_11, then 12, 13, 14, 21 and 22,
        // so bottom_container_21 is index 4.
        AppPreferencesUtils.getInstance(app).setString("list_key_app", new Gson().toJson(Arrays.asList(items)));
    }

    /** Sends the service its show action, which opens the panel as a bar gesture does. */
    private ControlCenterDialog openPanel() {
        Intent show = new Intent(Constants.INTENT_ACTION.SHOW_CONTROL_CENTER_ACTION);
        // The first call creates and starts the service with start id 1; later calls only deliver
        // the intent with start id 2, so onCreate runs once per test.
        if (service == null) {
            service = Robolectric.buildService(ControlCenterService.class, show).create().startCommand(0, 1).get();
        } else {
            service.onStartCommand(show, 0, 2);
        }
        idle();
        // Returns null when a permission gate opened a settings screen instead of the panel.
        return service.getControlCenterDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ControlCenterDialog panel, int id) {
        panel.findViewById(id).performClick();
        idle();
    }

    private static int level(ControlCenterDialog panel, int id) {
        // Toggle tiles show their state through the image's drawable level; these tests read 1 as
        // the active look and 0 as inactive.
        return ((ImageView) panel.findViewById(id)).getDrawable().getLevel();
    }

    private static int drawableRes(ControlCenterDialog panel, int id) {
        // Gives the resource id the drawable was loaded from, so icon swaps compare against
        // R.drawable ids.
        return shadowOf(((ImageView) panel.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(ControlCenterDialog panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    private Intent nextActivity() {
        // The application's queue gives each started intent once, so a second call right after
        // returns null unless another activity started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void togglesSwitchWifiBluetoothSyncRotationAndSilentAndOpenAirplaneSettings() {
        ControlCenterDialog panel = openPanel();
        assertTrue(panel.isShowing());
        ContentResolver resolver = app.getContentResolver();

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Works from whatever the starting state is: with wifi off, a tap must turn it on and set
        // the level to 1.
        boolean wifiOn = wifi.isWifiEnabled();
        click(panel, R.id.top_container_13);
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        assertEquals(wifiOn ? 0 : 1, level(panel, R.id.top_iv_13));

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothOn = bluetooth.isEnabled();
        click(panel, R.id.top_container_14);
        assertEquals(!bluetoothOn, bluetooth.isEnabled());
        assertEquals(bluetoothOn ? 0 : 1, level(panel, R.id.top_iv_14));

        boolean sync = ContentResolver.getMasterSyncAutomatically();
        click(panel, R.id.top_container_12);
        assertEquals(!sync, ContentResolver.getMasterSyncAutomatically());
        assertEquals(sync ? 0 : 1, level(panel, R.id.top_iv_12));

        // Auto rotation is off (unset), so the lock shows; a tap turns rotation on and the lock off.
        assertEquals(1, level(panel, R.id.center_iv_11));
        click(panel, R.id.center_container_11);
        // The default of -1 would show the tap never wrote the key.
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(0, level(panel, R.id.center_iv_11));

        click(panel, R.id.center_container_12);
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        // Level 1 here is the silent look, matching the SILENT ringer mode above.
        assertEquals(1, level(panel, R.id.center_iv_12));

        assertTrue(panel.isShowing());
        click(panel, R.id.top_container_11);
        // The airplane tile does not toggle anything itself; it opens the airplane settings screen
        // and dismisses the panel.
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextActivity().getAction());
        assertFalse(panel.isShowing());
    }

    @Test
    public void slidersSetBrightnessAndMusicVolumeAndPickerSetsScreenTimeout() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Set before the panel opens so the volume slider's starting position can be checked.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ControlCenterDialog panel = openPanel();
        // The slider holds the volume scaled to 0..100 with integer division: volume 5 with a
        // maximum of 15 gives 500 / 15 = 33.
        assertEquals(500 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), ((SeekBar) panel.findViewById(R.id.sb_volume)).getProgress());
        // Dismissing and reopening checks that showing the panel does not write the slider's
        // rounded value back into the stream volume.
        panel.dismiss();
        panel = openPanel();
        assertEquals("showing the panel leaves the volume", 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        ((SeekBar) panel.findViewById(R.id.sb_brightness)).setProgress(128);
        // The brightness slider's progress is written to SCREEN_BRIGHTNESS unchanged, so 128 reads
        // back as 128.
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(R.drawable.ic_brightness_2, drawableRes(panel, R.id.iv_brightness));

        ((SeekBar) panel.findViewById(R.id.sb_volume)).setProgress(0);
        // Progress 0 sets the stream to 0 and switches the icon to the mute drawable.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume_mute, drawableRes(panel, R.id.iv_volume));

        click(panel, R.id.center_container_13);
        // The timeout picker takes the place of the panel's main view until a choice is made.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.screen_timeout_container).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.root_view).getVisibility());
        click(panel, R.id.tv_screen_timeout_4);
        // tv_screen_timeout_4 stands for 120000 ms, two minutes; choosing it brings the main view
        // back.
        assertEquals(120000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.root_view).getVisibility());
        // getTextSize is in pixels, so 20sp is converted with the same display metrics before
        // comparing, within 0.01.
        float highlighted = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, app.getResources().getDisplayMetrics());
        assertEquals(highlighted, ((TextView) panel.findViewById(R.id.tv_screen_timeout_4)).getTextSize(), 0.01f);
        assertTrue(panel.isShowing());
    }

    @Test
    public void musicCardShowsBroadcastTrackAndButtonsSendMediaKeys() {
        ControlCenterDialog panel = openPanel();
        assertEquals(app.getString(R.string.str_music), text(panel, R.id.music_tv_first));

        // A metachanged broadcast carrying track and artist extras fills both lines of the card.
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "Song").putExtra("artist", "Band"));
        idle();
        assertEquals("Song", text(panel, R.id.music_tv_first));
        assertEquals("Band", text(panel, R.id.music_tv_second));

        click(panel, R.id.iv_play_container);
        click(panel, R.id.iv_next_container);
        click(panel, R.id.iv_previous_container);
        // The keys go through the service's AudioManager, so the dispatched events are read from
        // that one's shadow.
        List<KeyEvent> keys = shadowOf((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        int[] expected = {KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
        // Each tap sends a key down then up, so three taps give six events: i / 2 picks the tap's
        // key code and even i is ACTION_DOWN, e.g. i = 3 is NEXT, ACTION_UP.
        assertEquals(6, keys.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i / 2], keys.get(i).getKeyCode());
            assertEquals(i % 2 == 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keys.get(i).getAction());
        }
    }

    // Flashlight tile (the first default favourite); without a flash unit it does nothing
    @Test
    public void flashlightTileTurnsTorchOnAndOff() throws Exception {
        ControlCenterDialog panel = openPanel();
        click(panel, R.id.bottom_container_11);
        // No activity starts and the panel stays open when the device reports no flash.
        assertNull(nextActivity());
        assertTrue(panel.isShowing());

        // Declares the flash feature and adds camera "0" with default characteristics, so the
        // torch can be set on it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        click(panel, R.id.bottom_container_11);
        // The first tap turns the torch on with the on icon, the second turns it off and restores
        // the plain icon.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.ic_flash_on, drawableRes(panel, R.id.bottom_iv_11));
        click(panel, R.id.bottom_container_11);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.ic_flash, drawableRes(panel, R.id.bottom_iv_11));
        assertTrue(panel.isShowing());
    }

    // A camera that another app holds: the torch does not change, and neither does the tile.
    @Test
    @Config(shadows = CameraInUse.class)
    public void flashlightTileKeepsItsLookWhenTheTorchCannotChange() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // The fields are static and so outlive each test instance; both are set before the panel
        // opens.
        CameraInUse.torch = false;
        CameraInUse.busy = true;
        ControlCenterDialog panel = openPanel();
        click(panel, R.id.bottom_container_11);
        // While the camera is busy the failed tap must not show the on icon.
        assertNotEquals(R.drawable.ic_flash_on, drawableRes(panel, R.id.bottom_iv_11));

        CameraInUse.busy = false;
        click(panel, R.id.bottom_container_11);
        assertTrue(CameraInUse.torch);
        // Once the torch is on, a busy camera refuses turning it off, so the torch stays on and
        // the tile keeps its on icon.
        CameraInUse.busy = true;
        click(panel, R.id.bottom_container_11);
        assertTrue(CameraInUse.torch);
        assertEquals(R.drawable.ic_flash_on, drawableRes(panel, R.id.bottom_iv_11));
    }

    @Implements(CameraManager.class)
    public static class CameraInUse {
        /**
         * Static so the test can set and read them without a reference to the shadow instance.
         */
        static boolean busy;
        static boolean torch;

        @Implementation
        protected String[] getCameraIdList() {
            return new String[]{"0"};
        }

        @Implementation
        protected void setTorchMode(String cameraId, boolean enabled) throws CameraAccessException {
            if (busy) throw new CameraAccessException(CameraAccessException.CAMERA_IN_USE);
            torch = enabled;
        }
    }

    // The third and fourth default tiles, calculator and camera, run their favourite once a tap.
    @Test
    public void thirdAndFourthTilesRunTheirFavouriteOncePerTap() {
        ControlCenterDialog panel = openPanel();
        // press rather than a click, because these tiles act on touch; the assertNull checks below
        // show a tap starts only one activity.
        press(panel.findViewById(R.id.bottom_container_13));
        Intent picker = nextActivity();
        assertEquals(ApplicationListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("Calculator", picker.getStringExtra(Constants.INTENT_EXTRA.ALL_APP_TITLE));
        assertNull(nextActivity());

        panel = openPanel();
        press(panel.findViewById(R.id.bottom_container_14));
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextActivity().getAction());
        assertNull(nextActivity());
    }

    // An app tile launches its app, a tile with no app (its "" package read back from
    // storage) opens the picker, and the screenshot tile opens TakeScreenShotActivity.
    @Test
    public void tilesLaunchTheirAppOrOpenThePickerAndTakeAScreenshot() {
        String main = MainActivity.class.getName();
        // The first item has a package and activity, so bottom_container_11 launches MainActivity;
        // the others have empty packages.
        storeFavourites(new ActionItemSimple(2000, app.getPackageName(), main),
                new ActionItemSimple(1010, "", ""), new ActionItemSimple(1028, "", ""),
                new ActionItemSimple(1000, "", ""), new ActionItemSimple(1001, "", ""),
                new ActionItemSimple(1021, "", ""));
        ControlCenterDialog panel = openPanel();

        click(panel, R.id.bottom_container_11);
        assertEquals(main, nextActivity().getComponent().getClassName());
        assertFalse(panel.isShowing());

        panel = openPanel();
        click(panel, R.id.bottom_container_21);
        Intent picker = nextActivity();
        assertEquals(ApplicationListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("Calculator", picker.getStringExtra(Constants.INTENT_EXTRA.ALL_APP_TITLE));
        // bottom_container_21 is the fifth slot, so the picker is told index 4.
        assertEquals(4, picker.getIntExtra(Constants.INTENT_EXTRA.ALL_APP_INDEX_CLICK, -1));
        assertFalse(panel.isShowing());

        panel = openPanel();
        click(panel, R.id.bottom_container_22);
        assertEquals(TakeScreenShotActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertFalse(panel.isShowing());
    }

    // The second slot opens the Clock picker until an app is picked for it; once the picker has
    // saved the app and told the service, the slot launches that app.
    @Test
    public void secondSlotOpensThePickerUntilItsAppIsPicked() {
        // With two items, bottom_container_12 is index 1 and has an empty package, so it opens the
        // picker.
        storeFavourites(new ActionItemSimple(1010, "", ""), new ActionItemSimple(1000, "", ""));
        ControlCenterDialog panel = openPanel();
        click(panel, R.id.bottom_container_12);
        Intent picker = nextActivity();
        assertEquals(ApplicationListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra(Constants.INTENT_EXTRA.ALL_APP_INDEX_CLICK, -1));

        // Does what the picker does after a pick: store the new list, set IS_SELECTED and send
        // UPDATE_DATA_ACTION so the service reloads.
        storeFavourites(new ActionItemSimple(1010, "", ""), new ActionItemSimple(1000, app.getPackageName(), MainActivity.class.getName()));
        AppPreferencesUtils.getInstance(app).setBoolean(Constants.DATA_KEY.IS_SELECTED, true);
        service.onStartCommand(new Intent(Constants.INTENT_ACTION.UPDATE_DATA_ACTION), 0, 2);
        panel = openPanel();
        click(panel, R.id.bottom_container_12);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertFalse(panel.isShowing());

        // Back to one favourite, the slot is empty and a tap starts nothing.
        storeFavourites(new ActionItemSimple(1010, "", ""));
        // With one favourite, bottom_container_12 lies past the end of the list.
        service.onStartCommand(new Intent(Constants.INTENT_ACTION.UPDATE_DATA_ACTION), 0, 3);
        panel = openPanel();
        click(panel, R.id.bottom_container_12);
        assertNull(nextActivity());
    }

    // Opening and closing. A tap outside the tiles, or on an empty second-row slot, closes
    // the panel after its slide-out and starts nothing; while the timeout picker is open, a tap
    // outside only returns to the panel.
    @Test
    public void tapOutsideOrOnEmptySlotClosesThePanel() {
        // Five items leave bottom_container_22, the sixth slot, without a favourite.
        storeFavourites(new ActionItemSimple(1010, "", ""), new ActionItemSimple(1000, "", ""),
                new ActionItemSimple(1001, "", ""), new ActionItemSimple(1028, "", ""),
                new ActionItemSimple(1021, "", ""));
        ControlCenterDialog panel = openPanel();
        click(panel, R.id.center_container_13);
        // The first outside tap only hides the timeout picker; the second closes the panel.
        tapOutside(panel);
        assertTrue(panel.isShowing());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.root_view).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.screen_timeout_container).getVisibility());

        tapOutside(panel);
        assertFalse(panel.isShowing());

        panel = openPanel();
        click(panel, R.id.bottom_container_22);
        // Three seconds of delayed work lets the close finish, so the check sees the panel after
        // it rather than during it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(panel.isShowing());
        assertNull(nextActivity());
    }

    private static void tapOutside(ControlCenterDialog panel) {
        // root_view_parent holds root_view, so pressing it at 5,5 lands outside the tiles.
        press(panel.findViewById(R.id.root_view_parent));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** A finger down and up, so the view's touch listener runs before its click. */
    private static void press(View view) {
        // Both events share one down time, the up arriving 50 ms later at the same point, with no
        // meta keys.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    // A long press opens the picker for the pressed tile; on the slot just past the last favourite
    // it does nothing (and must not throw).
    @Test
    public void longPressOpensPickerForTileAndIgnoresSlotPastLastFavourite() {
        // A package with an empty activity in slot 0; slot 1, bottom_container_12, is just past
        // the end.
        storeFavourites(new ActionItemSimple(1000, "com.example.clock", ""));
        ControlCenterDialog panel = openPanel();

        panel.findViewById(R.id.bottom_container_12).performLongClick();
        idle();
        assertNull(nextActivity());
        assertTrue(panel.isShowing());

        panel.findViewById(R.id.bottom_container_11).performLongClick();
        idle();
        Intent picker = nextActivity();
        assertEquals(ApplicationListActivity.class.getName(), picker.getComponent().getClassName());
        // The picker for slot 0 here is titled Clock and told index 0.
        assertEquals("Clock", picker.getStringExtra(Constants.INTENT_EXTRA.ALL_APP_TITLE));
        assertEquals(0, picker.getIntExtra(Constants.INTENT_EXTRA.ALL_APP_INDEX_CLICK, -1));
    }

    // Without notification access, then without write-settings permission, the matching settings
    // screen opens instead of the panel.
    @Test
    public void panelWaitsForNotificationAccessAndWriteSettings() {
        // An empty list means no listener has access, so no dialog is made and the listener
        // settings screen opens.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        assertNull(openPanel());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextActivity().getAction());

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationListener.class.getName());
        // With notification access restored, the write-settings gate is the one that stops the
        // panel next.
        writeSettings(AppOpsManager.MODE_ERRORED);
        assertNull(openPanel());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextActivity().getAction());
    }

    // From API 21 the card follows the active media session through MusicControllerCallBack.
    @Test
    public void musicCardFollowsTheActiveMediaSession() {
        MediaSession session = new MediaSession(app, "player");
        MediaController controller = session.getController();
        // Registering the controller with the shadow MediaSessionManager makes this session
        // visible among active sessions.
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
        ControlCenterDialog panel = openPanel();
        // The play icon shows before any playback state arrives.
        assertEquals(R.drawable.ic_play, drawableRes(panel, R.id.iv_play));

        // The shadow calls the callbacks registered on the controller, as a player would when its
        // track and state change.
        shadowOf(controller).executeOnMetadataChanged(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Tune").build());
        shadowOf(controller).executeOnPlaybackStateChanged(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        idle();
        assertEquals("Tune", text(panel, R.id.music_tv_first));
        // The metadata has no artist, so the second line reads Unknown.
        assertEquals("Unknown", text(panel, R.id.music_tv_second));
        assertEquals(R.drawable.ic_pause, drawableRes(panel, R.id.iv_play));
    }

    // With a music app picked in MusicAppActivity and no session to follow, the keys go to that
    // app's media-button receiver.
    @Test
    public void mediaKeysGoToThePickedMusicApp() {
        // A stored package and receiver class with no session to follow.
        AppPreferencesUtils.getInstance(app).setString(Constants.DATA_KEY.MUSIC_APP_PKG, "com.example.player");
        AppPreferencesUtils.getInstance(app).setString(Constants.DATA_KEY.MUSIC_APP_ACT, "com.example.player.ButtonReceiver");
        ControlCenterDialog panel = openPanel();
        click(panel, R.id.iv_next_container);

        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) sent.add(intent);
        }
        // One tap sends two broadcasts, a down and an up; the first carries the NEXT key and is
        // addressed to the stored receiver.
        assertEquals(2, sent.size());
        assertEquals("com.example.player.ButtonReceiver", sent.get(0).getComponent().getClassName());
        KeyEvent down = sent.get(0).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertNotNull(down);
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, down.getKeyCode());
        // Unlike the music card test, where no app is picked, no key goes through AudioManager
        // dispatch.
        assertTrue(shadowOf((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents().isEmpty());
    }
}
