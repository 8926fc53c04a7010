/*
 * Robolectric tests of the main settings screen, reached as a user reaches it. open() launches the
 * package's launcher activity, then launches the activity that one starts. setUp resets the app
 * and grants overlay drawing, so the bar's service can start unless a test revokes that. Tests
 * drive the sticky switches, seek bars, colour picker and rows. They then check the stored
 * preferences through AppPreferencesUtils and the service intents recorded by the shadow
 * application. Further tests cover the overlay and runtime-permission flows, the outgoing links,
 * the promoted-app card, the ad views and back navigation.
 */
package com.evsadex.controlcenterios.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.dialog.PermissionDialog;
import com.evsadex.controlcenterios.service.ControlCenterService;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.ghyeok.stickyswitch.widget.StickySwitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Actions the tests expect on ControlCenterService intents. A plain start carries a null
     * action instead.
     */
    private static final String START_FOREGROUND = "com.cc.foregroundservice.action.startforeground";
    private static final String STOP_FOREGROUND = "com.cc.foregroundservice.action.stopforeground";

    /**
     * The test application; its shadow records started services, and its package manager is seeded
     * with packages and permissions.
     */
    private Application app;

    @Before
    public void setUp() {
        FreshApp.reset();
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The sticky switch saves is_enable and stops, then starts, the bar's service. */
    @Test
    public void stickySwitchSavesStateAndStopsOrStartsTheService() {
        MainActivity main = open();
        // btSwitch is reached through the class, so each open() rebinds it. After reset it shows
        // RIGHT, while the restore test shows LEFT once is_enable is false.
        assertEquals(StickySwitch.Direction.RIGHT, MainActivity.btSwitch.getDirection());
        assertFalse("the enabled bar starts with the screen", shadowOf(app).getAllStartedServices().isEmpty());
        // Cleared so nextServiceIntent() below sees only the intents the switch sends.
        shadowOf(app).clearStartedServices();

        MainActivity.btSwitch.performClick();
        assertFalse(prefs().getBoolean("is_enable", true));
        Intent stop = nextServiceIntent();
        assertEquals(STOP_FOREGROUND, stop.getAction());
        // The stop intent is run through a real service instance, started with no flags and start
        // id 1, to check that the service stops itself on it.
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class, stop)
                .create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        MainActivity.btSwitch.performClick();
        assertTrue(prefs().getBoolean("is_enable", false));
        // A null action marks a plain start, expected here because is_notification is off. With it
        // on, the notification switch at the end of the bar test expects START_FOREGROUND.
        assertNull("plain start while the notification is off", nextServiceIntent().getAction());
        // Overlay drawing is granted in setUp, so turning the bar back on opens no settings
        // screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Refused overlay: the settings screen is asked for, then PermissionDialog shows. */
    @Test
    public void refusedOverlayShowsPermissionDialogAndGrantStartsService() {
        // Overridden after setUp, so open() finds the overlay permission refused and asks for the
        // settings screen with the request code.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = open();
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertEquals(MainActivity.OVERLAY_PERMISSION_REQ_CODE, ask.requestCode);

        // A cancelled result while the permission is still refused brings up PermissionDialog. Its
        // OK button then asks for the overlay settings screen again.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btOK).performClick();
        assertFalse(dialog.isShowing());
        ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());

        shadowOf(app).clearStartedServices();
        ShadowSettings.setCanDrawOverlays(true);
        // The permission is granted before the result is delivered, so the result handler sees it
        // and starts the service plainly.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertNull(nextServiceIntent().getAction());
    }

    /** Every bar control is saved and the running service is told. */
    @Test
    public void barLookControlsAreSavedAndTellTheService() {
        MainActivity main = open();
        shadowOf(app).clearStartedServices();
        int[] bars = {R.id.main_seekbar_width, R.id.main_seekbar_height, R.id.main_seekbar_margin,
                R.id.main_seekbar_transparent};
        int[] labels = {R.id.main_setting_tv_second_width, R.id.main_setting_tv_second_height,
                R.id.main_setting_tv_second_margin, R.id.main_setting_tv_second_transparent};
        String[] keys = {"bar_width", "bar_height", "margin", "opacity"};
        for (int i = 0; i < bars.length; i++) {
            SeekBar bar = main.findViewById(bars[i]);
            // Fractions 0.2, 0.4, 0.6 and 0.8 give each bar a distinct value. The check compares
            // against the bar's own progress, so how the touch point rounds does not matter.
            releaseAt(bar, 0.2f + 0.2f * i);
            assertEquals(keys[i], bar.getProgress(), prefs().getInt(keys[i], -1));
            assertEquals(bar.getProgress() + "%", text(main, labels[i]));
            // A plain start to the service is expected after each bar is released.
            assertNull(nextServiceIntent().getAction());
        }

        main.findViewById(R.id.main_color_setting_container).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.color_picker_sb_red)).setProgress(255);
        ((SeekBar) picker.findViewById(R.id.color_picker_sb_green)).setProgress(0);
        ((SeekBar) picker.findViewById(R.id.color_picker_sb_blue)).setProgress(0);
        picker.findViewById(R.id.color_picker_bt_ok).performClick();
        int color = prefs().getInt("color", 0);
        // Alpha is forced to full before comparing, so red 255, green 0 and blue 0 must give pure
        // red whatever alpha was stored.
        assertEquals(Color.RED, color | 0xFF000000);
        // Called for its assertions alone: an intent to the service must follow the colour change.
        nextServiceIntent();

        main.findViewById(R.id.cc_pos_left_container).performClick();
        // The left row stores 1; the restore test maps 2 to right and clicks bottom to store 0.
        // Only the chosen position's tick is visible.
        assertEquals(1, prefs().getInt("bar_position", -1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cc_pos_left_iv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cc_pos_bottom_iv).getVisibility());
        nextServiceIntent();

        main.findViewById(R.id.main_vibration_container).performClick();
        assertFalse(prefs().getBoolean("vibration", true));
        nextServiceIntent();

        main.findViewById(R.id.main_hide_fullscreen_container).performClick();
        assertTrue(prefs().getBoolean("hide_in_full_screen", false));
        nextServiceIntent();

        MainActivity.btSwitchNotification.performClick();
        assertTrue(prefs().getBoolean("is_notification", false));
        // Turning the notification on sends START_FOREGROUND rather than a plain start.
        assertEquals(START_FOREGROUND, nextServiceIntent().getAction());
    }

    /** Saved look comes back on the next start; with the bar off nothing reaches the service. */
    @Test
    public void savedSettingsRestoreAndDisabledBarIsNeverStarted() {
        // Seeded before open() so that the screen's setup restores them.
        prefs().setBoolean("is_enable", false);
        prefs().setBoolean("is_notification", true);
        prefs().setInt("bar_width", 80);
        prefs().setInt("bar_position", 2);
        MainActivity main = open();

        assertEquals(StickySwitch.Direction.LEFT, MainActivity.btSwitch.getDirection());
        assertTrue(MainActivity.btSwitchNotification.isChecked());
        assertEquals(80, ((SeekBar) main.findViewById(R.id.main_seekbar_width)).getProgress());
        assertEquals("80%", text(main, R.id.main_setting_tv_second_width));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cc_pos_right_iv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cc_pos_bottom_iv).getVisibility());
        // With is_enable false, opening starts no service at all.
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());

        // Changes made while the bar is off are still saved; only the service is left untold.
        releaseAt((SeekBar) main.findViewById(R.id.main_seekbar_height), 0.5f);
        main.findViewById(R.id.cc_pos_bottom_container).performClick();
        assertEquals(50, prefs().getInt("bar_height", -1));
        assertEquals(0, prefs().getInt("bar_position", -1));
        assertTrue("a disabled bar is not told", shadowOf(app).getAllStartedServices().isEmpty());
    }

    /** The dailog_permission dialog asks for camera and storage, and Yes requests them. */
    @Test
    public void permissionDialogYesRequestsCameraAndStorage() {
        MainActivity main = open();
        // No permissions are granted after reset, so opening shows the permission dialog at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.permissionYes).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // 100 is the request code that the result handler is handed below.
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));

        // The result is delivered by hand with both permissions denied, which drives the handler's
        // retry path.
        main.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Only dialogs still on screen are counted, since the dismissed first dialog is also among
        // those shown.
        int showing = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) showing++;
        }
        assertEquals("both denied: one dialog asks again", 1, showing);
    }

    /** Granted permissions show no dialog; a denial asks again, or opens app settings for good. */
    @Test
    public void permissionResultDecidesWhatYesDoesNext() {
        // With both permissions granted, opening asks nothing and no dialog appears.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        assertNull("nothing to ask", ShadowDialog.getLatestDialog());

        // Camera is denied and the app opened again, so the checks below use this second
        // MainActivity.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = open();
        String[] camera = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // With a rationale allowed, Yes after a denial asks the system again. With it disallowed,
        // Yes opens this app's details page in settings instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], true);
        main.onRequestPermissionsResult(100, camera, denied);
        ShadowDialog.getLatestDialog().findViewById(R.id.permissionYes).performClick();
        assertEquals(Arrays.asList(camera), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // Activity.requestPermissions starts the system prompt as an activity with
        // ACTION_REQUEST_PERMISSIONS, which is why the prompt shows up among started activities.
        assertEquals("the system prompt, not settings", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], false);
        main.onRequestPermissionsResult(100, camera, denied);
        ShadowDialog.getLatestDialog().findViewById(R.id.permissionYes).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this package through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    /** Rate, share, policy, developer page and the promoted-app card open their links. */
    @Test
    public void linksOpenStoreShareAndPolicy() {
        MainActivity main = open();
        // Store page prefix shared by the rate, share and promoted-card checks, each followed by a
        // package name.
        String store = "https://play.google.com/store/apps/details?id=";

        main.findViewById(R.id.main_other_rate_container).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store + app.getPackageName(), rate.getDataString());
        assertEquals("Thank for your rating and comment :)", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.main_iv_more_container).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and the shared text ends with
        // this app's store link.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(store + app.getPackageName()));

        main.findViewById(R.id.main_other_policy_container).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("privacy_policy.html"));
        main.findViewById(R.id.main_other_share_container).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));

        View card = main.findViewById(R.id.card_view_att);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        Intent promoted = shadowOf(main).getNextStartedActivity();
        assertEquals(store + "com.team.assistivetouch.easytouch", promoted.getDataString());
        assertTrue((promoted.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The promoted-app card hides once that app is installed. */
    @Test
    public void promotedCardHiddenWhenItsAppIsInstalled() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.team.assistivetouch.easytouch";
        // Installed before open(), so the card is already hidden when the screen sets up.
        shadowOf(app.getPackageManager()).installPackage(installed);
        MainActivity main = open();
        assertEquals(View.GONE, main.findViewById(R.id.card_view_att).getVisibility());
    }

    /** Banner, native and interstitial reach the stand-in; ad areas stay hidden. */
    @Test
    public void adsReachStandInAndAdAreasStayHidden() {
        MainActivity main = open();
        ViewGroup banner = main.findViewById(R.id.banner_container);
        // The banner container's first child is an AdView, and the native ad's image stays GONE
        // even though its title view exists.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, main.findViewById(R.id.ivNative).getVisibility());
        assertNotNull(main.findViewById(R.id.native_ad_title));

        int[] screens = {R.id.rvCustomize, R.id.main_cc_setting_label_container,
                R.id.main_cc_position_label_container};
        for (int screen : screens) {
            main.findViewById(screen).performClick();
            // Each screen opened from the main rows is launched too, to check that its own native
            // ad image also stays hidden.
            Activity opened = launch(shadowOf(main).getNextStartedActivity());
            assertEquals(View.GONE, opened.findViewById(R.id.ivNative).getVisibility());
        }

        // Back on the main screen finishes it.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Starts the app from its launcher as Android does and returns the MainActivity it opens. */
    private MainActivity open() {
        // The launcher intent names the app's entry activity, and MainActivity is whatever that
        // activity starts next. A null here fails the cast.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launcher);
        return (MainActivity) launch(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Builds the intent's target through setup(), which runs create, start, resume and makes it
     * visible, then runs the pending main-looper tasks so posted work is done.
     */
    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // Turns a missing class into a test failure without a throws clause on every caller.
            throw new AssertionError(e);
        }
    }

    /**
     * Pops the next recorded service start. It fails if nothing was started or if the intent
     * targets another class.
     */
    private Intent nextServiceIntent() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("the service was not told", intent);
        assertEquals(ControlCenterService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap released at the given fraction of the bar, as a finger lifts off it. */
    private static void releaseAt(SeekBar bar, float fraction) {
        // A bar with no width would put every touch at its left padding, so layout must have
        // happened.
        assertTrue("seek bar not laid out", bar.getWidth() > 0);
        // Maps the fraction onto the track between the paddings. For example, width 300 with 10 px
        // padding each side and fraction 0.2 gives 10 + 0.2 × 280 = 66.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        // DOWN then UP at the same point 50 ms apart makes a tap, not a drag; the tests expect the
        // value to be saved on release.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /**
     * Reads the preferences of the test application.
     */
    private AppPreferencesUtils prefs() {
        return AppPreferencesUtils.getInstance(app);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
