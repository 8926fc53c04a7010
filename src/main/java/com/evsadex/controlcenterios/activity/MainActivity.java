/*
 * Runs the main settings screen for the bar that ControlCenterService shows. onCreate reads stored
 * preferences, fills the switches, check boxes and seek bars from them, and then starts or stops
 * the service based on the stored enable flag and the overlay permission. Three shared listener
 * objects act on each view by its id. They write changes to AppPreferencesUtils, or to
 * SharedPreferenceUtils for the lock-screen flag, and notifyToService then resends the start
 * command while the main switch points RIGHT. The overlay permission returns through
 * onActivityResult. Camera and storage permissions go through a custom dialog and
 * onRequestPermissionsResult, which can loop back into checkPermissions. A banner ad and a native
 * ad from the com.facebook.ads SDK are loaded in onCreate and released in onDestroy.
 */
package com.evsadex.controlcenterios.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.evsadex.controlcenterios.Animations.ActivityAnim;
import com.evsadex.controlcenterios.MyApplication;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.database.ACTION;
import com.evsadex.controlcenterios.dialog.PermissionDialog;
import com.evsadex.controlcenterios.dialog.VipUpgradeDialog;
import com.evsadex.controlcenterios.service.ControlCenterService;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.AppUtils;
import com.evsadex.controlcenterios.util.Constants;
import com.evsadex.controlcenterios.util.SharedPreferenceUtils;
import com.evsadex.controlcenterios.util.ToastUtils;
import com.evsadex.controlcenterios.view.colorpicker.ColorPickerDialog;

import io.ghyeok.stickyswitch.widget.StickySwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing NativeAdListener delivers the native ad callbacks (onMediaDownloaded, onError,
 * onAdLoaded, onAdClicked, onLoggingImpression) to the activity itself. loadNativeAd registers
 * this instance as the listener, and only onAdLoaded does any work.
 */
public class MainActivity extends Activity implements com.facebook.ads.NativeAdListener {
    public static String STR_PRO = " PRO";
    /**
     * startActivityForResult sends this value along with the overlay settings intent, and
     * onActivityResult matches on the same value. If either side changes alone, the service is no
     * longer started after the user returns from settings.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    private static final String TAG = "TEST";
    /**
     * These two views are static, so they refer to the views of the most recently created
     * MainActivity. notifyToService, onActivityResult and both enable handlers read their state to
     * decide whether to start the service and whether to use the foreground action.
     */
    public static StickySwitch btSwitch;
    public static SwitchCompat btSwitchNotification;
    /**
     * Loaded from "is_premium" in onCreate, with false when the key is missing. Being static, it
     * stays readable after the activity is gone.
     */
    public static boolean mIsPremium;
    /**
     * Written in onRequestPermissionsResult and read only when the Yes button of the
     * checkPermissions dialog is clicked. Because it is static, a later dialog sees the value left
     * by the last permission result.
     */
    public static boolean neverAskAgain = false;
    AdChoicesView adChoicesView;
    /**
     * These display* fields are a snapshot of the preferences taken in onCreate (displayPosition
     * in setupPosition) and used only to set up the controls. Later edits go straight to the
     * preferences and are not copied back, so these fields can go stale.
     */
    int displayColor;
    int displayHeight;
    boolean displayHideFullScreen;
    int displayMargin;
    int displayOpacity;
    int displayPosition;
    boolean displayShadow;
    boolean displayVibration;
    int displayVibrationStrength;
    int displayWidth;
    /**
     * The scroll view holding the native ad. loadNativeAd hides it, and it becomes visible only
     * once onAdLoaded accepts a loaded ad.
     */
    ScrollView ivNative;
    @Nullable
    private LinearLayout adChoicesContainer;
    @Nullable
    private LinearLayout adView;
    private AdView adViews;
    private View att_contanier;
    private SwitchCompat btSwitchLockScreen;
    private RelativeLayout btVip;
    private CheckBox cbHideFullScreen;
    private CheckBox cbVibrate;
    private CardView ivColorResult;
    private ImageView ivPosBottom;
    private ImageView ivPosLeft;
    private ImageView ivPosRight;
    private MyApplication mApp;
    private View musicControl;
    @Nullable
    private NativeAd nativeAd;
    private RelativeLayout rlLockScreen;
    private SeekBar sbXbar_Height;
    private SeekBar sbXbar_Margin;
    private SeekBar sbXbar_Opacity;
    private SeekBar sbXbar_Width;
    private TextView tvHeight;
    private TextView tvMargin;
    private TextView tvOpacity;
    private TextView tvWidth;
    private ViewGroup tutorContainer;
    private boolean isFistTime;
    /**
     * One instance of each listener serves many views and picks its branch by view id. A new
     * control therefore needs both a registration and a matching case, or its events are ignored.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new onSwitchCheckListner();
    private View.OnClickListener onClickListener = new onClick();
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new onSeekBar();


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the application object is a MyApplication and throws ClassCastException
        // otherwise. mApp is used only as the context for a toast.
        mApp = (MyApplication) getApplicationContext();
        // This runs before setContentView, which is fine because the permission prompt is its own
        // Dialog window and does not need the activity layout.
        checkPermissions();
        setContentView(R.layout.activity_main);
        tutorContainer = (ViewGroup) findViewById(R.id.tutor_container);
        att_contanier = findViewById(R.id.card_view_att);
        // Tapping this card opens a store page (see onClick). onResume decides on each return
        // whether the card is visible.
        att_contanier.setOnClickListener(onClickListener);
        //check launch first time or not
        if (AppPreferencesUtils.getInstance(MainActivity.this).
                getBoolean("lauch_time", true)) {
            // "lauch_time" defaults to true, so a missing key means first launch. On that launch
            // only, the long-click action is seeded with ACTION.SHOW_PANEL_KEY and the flag is set
            // to false, so later launches keep whatever action was chosen afterwards.
            AppPreferencesUtils.getInstance(MainActivity.this).setInt("action_long_click", ACTION.SHOW_PANEL_KEY);
            AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("lauch_time", false);
        }
        findViewById(R.id.main_cc_setting_label_container).setOnClickListener(onClickListener);
        findViewById(R.id.rvGesture).setOnClickListener(onClickListener);
        findViewById(R.id.main_cc_position_label_container).setOnClickListener(onClickListener);
        findViewById(R.id.rvCustomize).setOnClickListener(onClickListener);
        // All seven gesture flags are set to true on every onCreate, overwriting any value stored
        // earlier. Any other screen that clears one of them is undone the next time this activity
        // is created.
        AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("is_swipe_up", true);
        AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("is_swipe_left", true);
        AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("is_swipe_right", true);
        AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("is_long_press", true);
        AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("is_oneclick", true);
        AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("is_doubleclick", true);
        AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("is_longclick", true);
        setOnClickForView();
        Log.d(TAG, "OnCreate...");
        mIsPremium = AppPreferencesUtils.getInstance(MainActivity.this).
                getBoolean("is_premium", false);
        // is_enable defaults to true, so a fresh install counts as enabled and the service starts
        // at the end of onCreate as soon as the overlay permission is held.
        boolean isEnable = AppPreferencesUtils.getInstance(MainActivity.this).
                getBoolean("is_enable", true);
        boolean isNotification = AppPreferencesUtils.getInstance(MainActivity.this).
                getBoolean("is_notification", false);
        displayHideFullScreen = AppPreferencesUtils.getInstance(MainActivity.this).
                getBoolean("hide_in_full_screen", false);
        displayShadow = AppPreferencesUtils.getInstance(MainActivity.this).
                getBoolean("shadow", true);
        displayVibration = AppPreferencesUtils.getInstance(MainActivity.this).
                getBoolean("vibration", true);
        displayVibrationStrength = AppPreferencesUtils.getInstance(MainActivity.this).
                getInt("vibration_strength", Constants.DEFALT_VALUE.DEFAULT_VIBRATION_STRENGTH);
        displayWidth = AppPreferencesUtils.getInstance(MainActivity.this).
                getInt("bar_width", Constants.DEFALT_VALUE.DEFAULT_WIDTH);
        displayHeight = AppPreferencesUtils.getInstance(MainActivity.this).
                getInt("bar_height", Constants.DEFALT_VALUE.DEFAULT_HEIGHT);
        displayMargin = AppPreferencesUtils.getInstance(MainActivity.this).
                getInt("margin", Constants.DEFALT_VALUE.DEFAULT_MARGIN);
        displayColor = AppPreferencesUtils.getInstance(MainActivity.this).
                getInt("color", Constants.DEFALT_VALUE.DEFAULT_COLOR);
        displayOpacity = AppPreferencesUtils.getInstance(MainActivity.this).
                getInt("opacity", Constants.DEFALT_VALUE.DEFAULT_OPACITY);
        btSwitch = (StickySwitch) findViewById(R.id.main_switch_sw_onoff);
        btSwitchNotification = (SwitchCompat) findViewById(R.id.main_notification_switch_sw_onoff);
        tvWidth = (TextView) findViewById(R.id.main_setting_tv_second_width);
        tvHeight = (TextView) findViewById(R.id.main_setting_tv_second_height);
        tvMargin = (TextView) findViewById(R.id.main_setting_tv_second_margin);
        tvOpacity = (TextView) findViewById(R.id.main_setting_tv_second_transparent);
        ivColorResult = (CardView) findViewById(R.id.main_color_setting_iv_result);
        // The swatch shows the stored colour, or DEFAULT_COLOR when none is saved.
        // colorDialogClick keeps the swatch in step after each pick.
        ivColorResult.setCardBackgroundColor(displayColor);
        // The direction is restored before the listener is attached below. Setting it here
        // therefore writes no preference and starts or stops nothing; the service decision happens
        // at the end of onCreate instead.
        if (AppPreferencesUtils.getInstance(MainActivity.this).
                getBoolean("is_enable", true)) {
            btSwitch.setDirection(StickySwitch.Direction.RIGHT);
        } else {
            btSwitch.setDirection(StickySwitch.Direction.LEFT);
        }
        // The handler stores the new direction first and then acts on it. RIGHT starts the service
        // if the overlay permission is granted, otherwise it opens the overlay settings screen.
        // LEFT sends the stop action. For example, moving to RIGHT on API 23+ without the
        // permission saves is_enable=true and calls checkPermission; onActivityResult later starts
        // the service once the permission is granted.
        btSwitch.setOnSelectedChangeListener(new StickySwitch.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(@NonNull StickySwitch.Direction direction, @NonNull
            String s) {
                if (direction.equals(StickySwitch.Direction.RIGHT)) {
                    AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("is_enable",
                            true);
                } else {
                    AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("is_enable",
                            false);
                }
                if (direction.equals(StickySwitch.Direction.RIGHT)) {
                    if (isSystemAlertPermissionGranted(MainActivity.this)) {
                        startService(btSwitchNotification.isChecked());
                    } else {
                        checkPermission();
                    }
                } else {
                    stopService();
                }
            }
        });
        // The listener is attached before setChecked. If the stored value differs from the
        // switch's current state, onCheckedChanged fires, saves the same value again and calls
        // notifyToService. If the two already match, no callback runs.
        btSwitchNotification.setOnCheckedChangeListener(onCheckedChangeListener);
        btSwitchNotification.setChecked(isNotification);
        sbXbar_Width = (SeekBar) findViewById(R.id.main_seekbar_width);
        sbXbar_Height = (SeekBar) findViewById(R.id.main_seekbar_height);
        sbXbar_Margin = (SeekBar) findViewById(R.id.main_seekbar_margin);
        sbXbar_Opacity = (SeekBar) findViewById(R.id.main_seekbar_transparent);
        // The seek bar listeners are attached before setProgress, so onProgressChanged updates the
        // percent labels. setProgress does not call onStopTrackingTouch, so setting up the bars
        // writes no preferences and sends nothing to the service.
        sbXbar_Width.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbXbar_Height.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbXbar_Margin.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbXbar_Opacity.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbXbar_Width.setProgress(displayWidth);
        sbXbar_Height.setProgress(displayHeight);
        sbXbar_Margin.setProgress(displayMargin);
        sbXbar_Opacity.setProgress(displayOpacity);
        cbVibrate = (CheckBox) findViewById(R.id.main_vibration_cb);
        cbHideFullScreen = (CheckBox) findViewById(R.id.main_hide_fullscreen_cb);
        // As with the notification switch, setChecked calls onSwitchCheckListner only when the
        // stored value differs from the box's current state. That call saves the same value again
        // and calls notifyToService.
        cbVibrate.setOnCheckedChangeListener(onCheckedChangeListener);
        cbHideFullScreen.setOnCheckedChangeListener(onCheckedChangeListener);
        cbVibrate.setChecked(displayVibration);
        cbHideFullScreen.setChecked(displayHideFullScreen);
        // The labels are also set directly. setProgress with an unchanged value fires no callback,
        // so without these lines a label could be left empty. For example, a stored width of 60
        // shows "60%".
        tvWidth.setText(displayWidth + "%");
        tvHeight.setText(displayHeight + "%");
        tvMargin.setText(displayMargin + "%");
        tvOpacity.setText(displayOpacity + "%");
        // Sets only the row's visibility and listener. The lock-screen switch's checked state is
        // not set from the stored flag here.
        initLockScreenSwitch();
        btVip = (RelativeLayout) findViewById(R.id.main_other_vip_container);
        // setupPosition must run before setIconColor. setIconColor tints ivPosLeft, ivPosRight and
        // ivPosBottom, which setupPosition assigns; in the reverse order those fields are still
        // null.
        setupPosition();
        setIconColor();
        findViewById(R.id.main_update_iv_icon).startAnimation(AnimationUtils
                .loadAnimation(MainActivity.this, R.anim.zoom_in_out));
        findViewById(R.id.main_tv_new).startAnimation(AnimationUtils.loadAnimation
                (MainActivity.this, R.anim.zoom_shake));
        // Without the overlay permission, the settings screen opens even when is_enable is false,
        // and the service then starts from onActivityResult only if the switch points RIGHT. With
        // the permission, the service starts only when the stored enable flag is true, using the
        // stored notification flag to choose the foreground action.
        if (!isSystemAlertPermissionGranted(this)) {
            checkPermission();
        } else if (isEnable) {
            startService(isNotification);
        }
        musicControl = findViewById(R.id.cc_music_setting_container);
        musicControl.setOnClickListener(onClickListener);
        // The music-app settings row is hidden on API 21 and newer and shown only on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            musicControl.setVisibility(View.GONE);
        } else {
            musicControl.setVisibility(View.VISIBLE);
        }

        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // The layout is inflated with attachToRoot false so its layout parameters come from the
        // container, and it is then added explicitly. inflateAd and onAdLoaded look up every
        // native ad view inside this one instance.
        adView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, nativeAdContainer, false);
        ivNative = (ScrollView) findViewById(R.id.ivNative);
        nativeAdContainer.addView(adView);

        //Banner Ad
        adViews = new com.facebook.ads.AdView(this, getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adViews);

        // Every banner callback is empty. Load failures, clicks and impressions do nothing in this
        // class, and a failed banner just leaves the container empty.
        adViews.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError)
            {

            }

            @Override
            public void onAdLoaded(Ad ad)
            {

            }

            @Override
            public void onAdClicked(Ad ad)
            {

            }

            @Override
            public void onLoggingImpression(Ad ad)
            {

            }
        });
        // Request an ad
        adViews.loadAd();

        // A native ad is requested only if a connection exists while onCreate runs. Nothing in
        // this class retries later, so nativeAd stays null when offline.
        if (isOnline()) {
            loadNativeAd();
        }
    }

    public void loadNativeAd() {
        // The ad area stays hidden until onAdLoaded confirms a matching ad. A request that fails
        // leaves it hidden, because onError does nothing.
        ivNative.setVisibility(View.GONE);
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(getApplicationContext(), getString(R.string.fb_nativ));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }


    private void setupPosition() {
        ivPosLeft = (ImageView) findViewById(R.id.cc_pos_left_iv);
        ivPosRight = (ImageView) findViewById(R.id.cc_pos_right_iv);
        ivPosBottom = (ImageView) findViewById(R.id.cc_pos_bottom_iv);
        // A missing "bar_position" falls back to the bottom position.
        displayPosition = AppPreferencesUtils.getInstance(MainActivity.this).
                getInt("bar_position", Constants.BAR_POSITION.BOTTOM);
        // Shows only the marker for the stored side. This must come after the three image views
        // are found above, because setPositionView changes their visibility.
        setPositionView(displayPosition);
    }




    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // must come first. The result is true only for a network that is both present and
        // connected.
        return netInfo != null && netInfo.isConnected();
    }

    private void setPositionView(int pos) {
        // All three markers are hidden first so that at most one shows. For example, pos = RIGHT
        // leaves only ivPosRight visible, while a stored value matching no case leaves all three
        // hidden.
        ivPosLeft.setVisibility(View.GONE);
        ivPosRight.setVisibility(View.GONE);
        ivPosBottom.setVisibility(View.GONE);
        switch (pos) {
            case Constants.BAR_POSITION.BOTTOM:
                ivPosBottom.setVisibility(View.VISIBLE);
                break;
            case Constants.BAR_POSITION.LEFT:
                ivPosLeft.setVisibility(View.VISIBLE);
                break;
            case Constants.BAR_POSITION.RIGHT:
                ivPosRight.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setOnClickForView() {
        // Every view registered here is routed by id through the shared onClick listener. A
        // registered id with no case in that switch does nothing when tapped.
        findViewById(R.id.cc_action_setting_container).setOnClickListener(onClickListener);
        findViewById(R.id.cc_bg_setting_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_iv_more_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_switch_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_switch_sw_onoff_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_notification_switch_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_notification_switch_sw_onoff_container).setOnClickListener
                (onClickListener);
        findViewById(R.id.lockscreen_switch_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_init_setting_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_color_setting_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_more_detail_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_other_vip_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_other_rate_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_other_share_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_other_policy_container).setOnClickListener(onClickListener);
        findViewById(R.id.cc_pos_left_container).setOnClickListener(onClickListener);
        findViewById(R.id.cc_pos_right_container).setOnClickListener(onClickListener);
        findViewById(R.id.cc_pos_bottom_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_vibration_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_vibration_cb_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_hide_fullscreen_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_hide_fullscreen_cb_container).setOnClickListener(onClickListener);
    }

    private void initLockScreenSwitch() {
        // The row is visible only when "is_lock_screen" is false; a missing key counts as true and
        // hides it. The flag is read through SharedPreferenceUtils, a different helper from
        // AppPreferencesUtils, and onSwitchCheckListner writes it through that same helper.
        rlLockScreen = (RelativeLayout) findViewById(R.id.lockscreen_switch_container);
        btSwitchLockScreen = (SwitchCompat) findViewById(R.id.lockscreen_switch_sw_onoff);
        if (SharedPreferenceUtils.getInstance(this).getBoolean("is_lock_screen", true)) {
            rlLockScreen.setVisibility(View.GONE);
        } else {
            rlLockScreen.setVisibility(View.VISIBLE);
        }
        btSwitchLockScreen.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void startService(boolean isNotification) {
        // This overloads Activity.startService(Intent) by parameter type. The foreground action is
        // set only when isNotification is true; otherwise the intent has no action, and the
        // service gets a plain start command.
        Intent startIntent = new Intent(MainActivity.this, ControlCenterService.class);
        if (isNotification) {
            startIntent.setAction("com.cc.foregroundservice.action.startforeground");
        }
        startService(startIntent);
    }

    public void notifyToService() {
        // A start command is resent only while the sticky switch points RIGHT, so a settings
        // change reaches a running service. When the switch is LEFT, callers still save the change
        // but nothing is sent.
        if (btSwitch.getDirection() == StickySwitch.Direction.RIGHT) {   //enable
            startService(btSwitchNotification.isChecked());
        }
    }

    public void stopService() {
        // Stopping is sent as a start command that carries the stop action. The service therefore
        // receives it through its start-command path, not through Context.stopService, which this
        // no-argument method overloads only by name.
        Intent startIntent = new Intent(MainActivity.this, ControlCenterService.class);
        startIntent.setAction("com.cc.foregroundservice.action.stopforeground");
        startService(startIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsPremium) {
        }

        // Hides the promo card when the named package is installed and shows it otherwise. The
        // check runs on every resume, so installing that app and coming back hides the card
        // without restarting the activity.
        if (AppUtils.appInstalledOrNot(MainActivity.this, "com.team.assistivetouch.easytouch")) {
            att_contanier.setVisibility(View.GONE);
        } else {
            att_contanier.setVisibility(View.VISIBLE);
        }

    }



    @Override
    public void onBackPressed() {
        // The interstitial from SplashScreenActivity is shown only if it has finished loading.
        // finish() runs either way, so back always closes this activity.
        if (SplashScreenActivity.interstitialAd.isAdLoaded()) {
            SplashScreenActivity.interstitialAd.show();
        }

        finish();

    }

    public void onUpgradeAppButtonClicked(View arg0) {

        // Only shows a short toast through the application context. No purchase or upgrade flow
        // starts here.
        Toast.makeText(mApp, "Upgrade button clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result, including ones with other request codes, before the overlay case is
        // checked.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Whether the permission was granted is read from canDrawOverlays, not from resultCode.
        // What counts is the permission's real state after the settings screen closes.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (!MainActivity.isSystemAlertPermissionGranted(MainActivity.this)) {
                final PermissionDialog enableServiceDialog = new PermissionDialog
                        (MainActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);

            } else {
                // Once the permission is held, the service starts only if the switch still points
                // RIGHT. The notification switch decides whether the foreground action is used.
                if (btSwitch.getDirection() == StickySwitch.Direction.RIGHT) {   //enable
                    startService(btSwitchNotification.isChecked());
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "Destroying helper.");
        // The banner is always created in onCreate, so it is destroyed without a check. The native
        // ad exists only if loadNativeAd ran.
        adViews.destroy();
        if (nativeAd != null)
            nativeAd.destroy();
    }

    /**
     * Each settings icon is tinted with its own colour resource using MULTIPLY, which scales the
     * icon's pixels by that colour. The three position markers all share the action_bar colour.
     */
    private void setIconColor() {
        ((ImageView) findViewById(R.id.main_switch_icon)).setColorFilter(getResources().getColor
                (R.color.color_setting_icon_8), android.graphics.PorterDuff.Mode.MULTIPLY);
        ((ImageView) findViewById(R.id.main_init_setting_icon)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_2), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.lockscreen_switch_icon)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_13), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.main_color_setting_icon)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_4), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.main_width_setting_icon)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_3), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.main_height_setting_icon)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_5), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.main_transparent_setting_icon)).setColorFilter
                (getResources()
                        .getColor(R.color.color_setting_icon_13), android.graphics.PorterDuff
                        .Mode.MULTIPLY);
        ((ImageView) findViewById(R.id.cc_action_setting_iv)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_1), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.cc_music_setting_iv)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_8), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.cc_bg_setting_iv)).setColorFilter(getResources().getColor
                (R.color.color_setting_icon_2), android.graphics.PorterDuff.Mode.MULTIPLY);
        ((ImageView) findViewById(R.id.main_vibration_icon)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_3), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.main_hide_fullscreen_icon)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_4), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.main_other_vip_icon)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_7), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.main_other_rate_icon)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_1), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.main_other_share_icon)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_9), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.main_other_policy_icon)).setColorFilter(getResources()
                .getColor(R.color.color_setting_icon_10), android.graphics.PorterDuff.Mode
                .MULTIPLY);
        ((ImageView) findViewById(R.id.main_notification_switch_icon)).setColorFilter
                (getResources
                        ().getColor(R.color.color_setting_icon_15),
                        android.graphics.PorterDuff.Mode.MULTIPLY);
        ivPosLeft.setColorFilter(
                getResources().getColor(R.color.action_bar), android
                        .graphics.PorterDuff.Mode.MULTIPLY);
        ivPosRight.setColorFilter(
                getResources().getColor(R.color.action_bar), android
                        .graphics.PorterDuff.Mode.MULTIPLY);
        ivPosBottom.setColorFilter(
                getResources().getColor(R.color.action_bar), android
                        .graphics.PorterDuff.Mode.MULTIPLY);
    }

    @SuppressLint("NewApi")
    public void checkPermission() {
        // Settings.canDrawOverlays exists only from API 23. Every caller in this class reaches
        // this method only after isSystemAlertPermissionGranted returned false, which happens only
        // on API 23+. The toast explains the setting while the system screen opens, and the result
        // returns to onActivityResult.
        if (!Settings.canDrawOverlays(this)) {
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
                    .parse("package:" + getPackageName()));
            startActivityForResult(myIntent, OVERLAY_PERMISSION_REQ_CODE);
            ToastUtils.showToast(MainActivity.this, getString(R.string.str_permission_remind),
                    Toast.LENGTH_LONG);

        }
    }

    @SuppressLint("NewApi")
    public static boolean isSystemAlertPermissionGranted(Context context) {
        // Below API 23 the overlay permission comes with installation, so true is returned without
        // asking Settings.
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }

    private void showColorPickerDialog() {
        // The picker starts from the stored colour, or DEFAULT_COLOR when none is saved. The
        // chosen value goes to colorDialogClick, which saves it and updates the service.
        new ColorPickerDialog(MainActivity.this, AppPreferencesUtils.getInstance
                (MainActivity.this).getInt
                ("color", Constants.DEFALT_VALUE.DEFAULT_COLOR), new colorDialogClick())
                .show();
    }

    public void showWallpaperDialog() {
        // The stored "is_custom" flag picks the pre-selected item: true checks index 1 and false
        // checks index 0 of arr_wallpaper.
        boolean isCustomWallpaper = AppPreferencesUtils.getInstance(MainActivity.this).getBoolean
                ("is_custom", false);
        new AlertDialog.Builder(this).setTitle(R.string.str_custom_bg)
                .setSingleChoiceItems(getResources().getStringArray(R.array.arr_wallpaper),
                        isCustomWallpaper ? 1 :
                                0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped index in arr_wallpaper. Index 0 clears
                                // is_custom and closes the dialog. Index 1 opens
                                // BackgroundActivity and writes no flag on this path.
                                switch (which) {
                                    case 0://Default
                                        dialog.dismiss();
                                        AppPreferencesUtils.getInstance(MainActivity.this)
                                                .setBoolean("is_custom", false);
                                        break;
                                    case 1://Custom
                                        dialog.dismiss();
                                        startActivity(new Intent(MainActivity.this,
                                                BackgroundActivity.class));
                                        break;
                                }
                            }
                        }).create().show();
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

        // The callback is dropped if nativeAd was never created, if the loaded ad is a different
        // object from the current nativeAd (a reference comparison), or if the ad layout is
        // missing.
        if (nativeAd == null || nativeAd != ad || adView == null) {
            return;
        }
        // Unregister last ad
        nativeAd.unregisterView();

        //Show the Ad View
        ivNative.setVisibility(View.VISIBLE);

        // Create native UI using the ad metadata.
        try {
            // The AdChoices view is built inside try, so a failure there only prints a stack trace
            // while the rest of the ad still fills in. Inserting at index 0 makes it the
            // container's first child.
            adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);

        }catch (Exception e){
            e.printStackTrace();
        }
        // inflateAd fills the shared layout with this ad's text and registers it for clicks. The
        // earlier unregisterView call clears any previous registration before this one.
        inflateAd(nativeAd, adView, getApplicationContext());
        // Wire up a touch listener to the native ad view
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Logs which part was pressed, only on ACTION_DOWN. Returning false leaves the
                // touch unconsumed, so later handling of the same event still runs.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (v.getId()) {
                        case R.id.native_ad_call_to_action:
                            Log.d(TAG, "Call to action button clicked");
                            break;
                        case R.id.native_ad_media:
                            Log.d(TAG, "Main image clicked");
                            break;
                        default:
                            Log.d(TAG, "Other ad component clicked");
                    }
                }

                return false;
            }
        });

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Static, and it uses only its parameters, never activity fields. It expects adView to contain
     * every native_ad_* id it looks up, and a missing id causes a NullPointerException at the
     * first use.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);

        // The media view listener only logs each playback and fullscreen event, with the class
        // name as the log tag. Playback itself is not affected.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.i(MainActivity.class.toString(), "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i(MainActivity.class.toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(MainActivity.class.toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(MainActivity.class.toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(MainActivity.class.toString(), "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(MainActivity.class.toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(MainActivity.class.toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(MainActivity.class.toString(), "MediaViewEvent: Completed");
            }
        });
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Register the icon, media and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the icon, the media view and the call-to-action button are clickable. Title, body
        // and social-context text are bound but not in this list.
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // Registers the whole ad layout with its media and icon views, so the SDK can fill those
        // views and handle clicks on the listed ones.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Tags each bound view with its ad component role. The media view is not tagged here.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    //permision after android 6.0
    public void checkPermissions() {
        // Runtime permission checks apply only from API 23. On older releases the whole block is
        // skipped and no dialog appears.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final ArrayList<String> permissionsList = new ArrayList<>();
            // Only permissions not yet granted go into the list. For example, with camera granted
            // and storage not, the list holds only WRITE_EXTERNAL_STORAGE.
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }


            // With nothing missing, no dialog is built and nothing is requested.
            if (permissionsList != null && permissionsList.size() > 0) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dailog_permission);
                // The dialog cannot be cancelled by back or an outside tap, so the user must press
                // Yes or No.
                dialog.setCancelable(false);
                // Full width with wrapped height, and a transparent window background so only the
                // dailog_permission layout's own shape shows.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager
                                .LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color
                        .TRANSPARENT));
                TextView permissionNo = (TextView) dialog.findViewById(R.id.permissionNo);
                // No only closes the dialog. Nothing is requested, and because checkPermissions
                // runs on every onCreate, the dialog comes back on the next launch.
                permissionNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog.cancel();


                    }
                });
                TextView permissionYes = (TextView) dialog.findViewById(R.id.permissionYes);
                permissionYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onClick(View v) {
                        // neverAskAgain is static and read when the button is clicked, not when
                        // the dialog is built. True sends the user to the app's details page,
                        // because the system will not show its request prompt again. False asks
                        // again with request code 100.
                        if (neverAskAgain == true) {
                            dialog.dismiss();
                            dialog.cancel();
                            Intent intent = new Intent(Settings
                                    .ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            dialog.dismiss();
                            dialog.cancel();
                            // Only the missing permissions are requested, with code 100, which
                            // routes the answer into the first branch of
                            // onRequestPermissionsResult.
                            MainActivity.this.requestPermissions(permissionsList.toArray(new
                                    String[permissionsList.size()]), 100);
                        }

                    }
                });

                dialog.show();
            }


        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches the request made from the permission dialog. Denied entries are collected,
        // and any denial triggers checkPermissions once more.
        if (requestCode == 100) {
            ArrayList<String> permissionsList = new ArrayList<>();
            // Each result is logged, and only entries equal to PERMISSION_DENIED are collected.
            // For example, results {GRANTED, DENIED} for {CAMERA, STORAGE} give the list
            // [STORAGE].
            if (grantResults != null && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    Log.e("In Permission", " BottomTabActivity " + permissions[i] + " result " +
                            grantResults[i]);
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("sss", "fdg" + grantResults[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        permissionsList.add(permissions[i]);
                    }
                }
            }
            if (permissionsList != null && permissionsList.size() > 0) {
                for (int i = 0; i < permissionsList.size(); i++) {
                    // Once a permission is denied, a false rationale result means the system
                    // prompt will not appear again. neverAskAgain ends up holding the result for
                    // the last denied entry, since each pass overwrites it before checkPermissions
                    // reads it on click.
                    if (!this.shouldShowRequestPermissionRationale(permissionsList.get(i))) {
                        neverAskAgain = true;
                    } else {
                        neverAskAgain = false;
                    }
                }
                // checkPermissions re-reads the current grants and shows its dialog again for
                // whatever is still missing. The cycle repeats until every permission is granted
                // or the user presses No.
                checkPermissions();
            }
        } else {
            // Reached only for request codes other than 100. It shows a non-cancelable alert where
            // Ok just dismisses it, while Close dismisses it and calls finishAffinity.
            AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
            alert.setTitle("Sorry");
            alert.setCancelable(false);
            alert.setMessage("Please give all permission");
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // finishAffinity finishes this activity and the ones below it in the same task
                    // that share its affinity.
                    finishAffinity();
                }
            });
            alert.show();
        }

    }

    /**
     * Receives the picked colour. It saves "color" before calling notifyToService, so the new
     * value is already stored when the start command goes out.
     */
    class colorDialogClick implements ColorPickerDialog.OnColorSelectedListener {

        @Override
        public void onColorSelected(int color) {
            AppPreferencesUtils.getInstance(MainActivity.this).setInt("color", color);
            ivColorResult.setCardBackgroundColor(color);
            notifyToService();
        }
    }

    class onSeekBar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            switch (seekBar.getId()) {
                case R.id.main_seekbar_width:
                    tvWidth.setText(i + "%");
                    break;
                case R.id.main_seekbar_height:
                    tvHeight.setText(i + "%");
                    break;
                case R.id.main_seekbar_margin:
                    tvMargin.setText(i + "%");
                    break;
                case R.id.main_seekbar_transparent:
                    tvOpacity.setText(i + "%");
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Saves and notifies once, when the drag ends, not at each step. For example, dragging
            // width from 50 to 70 shows "51%" to "70%" as it moves, then writes bar_width = 70 and
            // sends one start command.
            switch (seekBar.getId()) {
                case R.id.main_seekbar_width:
                    AppPreferencesUtils.getInstance(MainActivity.this).setInt("bar_width", seekBar
                            .getProgress());
                    tvWidth.setText(seekBar.getProgress() + "%");
                    notifyToService();
                    break;
                case R.id.main_seekbar_height:
                    AppPreferencesUtils.getInstance(MainActivity.this).setInt("bar_height",
                            seekBar.getProgress());
                    tvHeight.setText(seekBar.getProgress() + "%");
                    notifyToService();
                    break;
                case R.id.main_seekbar_margin:
                    AppPreferencesUtils.getInstance(MainActivity.this).setInt("margin", seekBar
                            .getProgress());
                    tvMargin.setText(seekBar.getProgress() + "%");
                    notifyToService();
                    break;
                case R.id.main_seekbar_transparent:
                    AppPreferencesUtils.getInstance(MainActivity.this).setInt("opacity", seekBar
                            .getProgress());
                    tvOpacity.setText(seekBar.getProgress() + "%");
                    notifyToService();
                    break;
            }
        }
    }

    class onSwitchCheckListner implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Picks its branch by the id of the control that changed. Each preference case saves
            // the new value first and then notifies the service.
            switch (compoundButton.getId()) {
                case R.id.main_switch_sw_onoff:
                    AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("is_enable", b);
                    if (b) {   //enable
                        if (isSystemAlertPermissionGranted(MainActivity.this)) {
                            startService(btSwitchNotification.isChecked());
                        } else {
                            checkPermission();
                        }
                    } else {
                        stopService();
                    }
                    break;
                case R.id.main_hide_fullscreen_cb:
                    AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("hide_in_full_screen",
                            b);
                    notifyToService();
                    break;
                case R.id.main_notification_switch_sw_onoff:
                    // Saving the flag and then calling notifyToService means that, with the main
                    // switch on, turning notifications on resends the start intent with the
                    // foreground action, and turning them off resends it with no action.
                    AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("is_notification",
                            b);
                    notifyToService();
                    break;

                case R.id.main_vibration_cb:
                    AppPreferencesUtils.getInstance(MainActivity.this).setBoolean("vibration", b);
                    notifyToService();
                    break;
                case R.id.lockscreen_switch_sw_onoff:
                    // The lock-screen flag goes through SharedPreferenceUtils, the helper
                    // initLockScreenSwitch reads, and is also passed to
                    // AppPreferencesUtils.setScreenLock. No command is sent to the service for
                    // this case.
                    SharedPreferenceUtils.getInstance(MainActivity.this).setBoolean
                            ("is_lock_screen", b);
                    AppPreferencesUtils.setScreenLock(MainActivity.this, b);
                    break;
            }
        }
    }

    class onClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Picks its branch by the id of the tapped view. Container rows mostly forward the tap
            // to the control they hold, so the checked-change and seek-bar listeners do the
            // saving.
            switch (view.getId()) {
                case R.id.card_view_att:
                    // Opens the store page of the package that onResume checks for, in a new task.
                    Intent cc_install = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=com.team" +
                                    ".assistivetouch.easytouch"));
                    cc_install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.this.startActivity(cc_install);
                    break;
                case R.id.rvGesture:
                    // Each settings row below opens its own activity with a plain explicit intent
                    // and passes no extras.
                    Intent intentG = new Intent(getApplicationContext(), GestureSettingActivity
                            .class);
                    startActivity(intentG);
                    break;
                case R.id.tutor_container:
                    tutorContainer.setVisibility(View.GONE);
                    break;
                case R.id.main_cc_setting_label_container:
                    Intent intent = new Intent(getApplicationContext(), GeneralActivity.class);
                    MainActivity.this.startActivity(intent);
                    break;
                case R.id.main_cc_position_label_container:
                    Intent intentPostion = new Intent(getApplicationContext(), PosiionActivity.class);
                    MainActivity.this.startActivity(intentPostion);
                    break;
                case R.id.rvCustomize:
                    Intent intentc = new Intent(getApplicationContext(), CustomizeActivity.class);
                    MainActivity.this.startActivity(intentc);
                    break;
                case R.id.cc_action_setting_container:
                    MainActivity.this.startActivity(new Intent(MainActivity.this,
                            ControllCenterSettingActivity.class));
                    break;
                case R.id.cc_music_setting_container:
                    MainActivity.this.startActivity(new Intent(MainActivity.this,
                            MusicAppActivity.class));
                    break;
                case R.id.cc_bg_setting_container:
                    // Opens the single-choice dialog for default or custom background, rather than
                    // going straight to a new activity.
                    showWallpaperDialog();
                    break;
                case R.id.main_iv_rate_container:
                case R.id.main_other_rate_container:
                    // Opens this app's own store page, plays the slide-in transition, and shows a
                    // long thank-you toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    ActivityAnim.slideIn(MainActivity.this);
                    ToastUtils.showToast(MainActivity.this, "Thank for your rating and comment :)",
                            Toast.LENGTH_LONG);
                    break;
                case R.id.main_iv_more_container:
                    // Sends a plain-text share through the system chooser, with a link to this
                    // app's store page built from getPackageName().
                    Intent intentShare = new Intent();
                    intentShare.setAction(Intent.ACTION_SEND);
                    intentShare.putExtra(Intent.EXTRA_TEXT, "#Best touch app :D \nhttps://play" +
                            ".google" +
                            ".com/store/apps/details?id=" + getPackageName());
                    intentShare.setType("text/plain");
                    startActivity(Intent.createChooser(intentShare, "Share via"));
                    ActivityAnim.slideIn(MainActivity.this);
                    break;
                case R.id.main_notification_switch_container:
                // Both the notification row and the VIP row open VipUpgradeDialog. Toggling the
                // notification switch itself is handled by onSwitchCheckListner.
                case R.id.main_other_vip_container:
                    final VipUpgradeDialog vipUpgradeDialog = new VipUpgradeDialog(MainActivity.this,
                            android.R.style.Theme_Holo_Dialog_NoActionBar);
                    vipUpgradeDialog.show();
                    break;
                case R.id.main_switch_container:
                case R.id.main_switch_sw_onoff_container:

                    // Flips the sticky switch to the opposite direction, so tapping anywhere on
                    // the row has the same effect as sliding the switch.
                    btSwitch.setDirection(btSwitch.getDirection() == StickySwitch.Direction.RIGHT ?
                            StickySwitch.Direction.LEFT : StickySwitch.Direction.RIGHT);
                    break;
                case R.id.main_vibration_container:
                case R.id.main_vibration_cb_container:
                    // Flips the check box. Its checked-change listener then saves the value and
                    // notifies the service, so this click handler writes nothing itself.
                    cbVibrate.setChecked(!cbVibrate.isChecked());
                    break;
                case R.id.main_hide_fullscreen_container:
                case R.id.main_hide_fullscreen_cb_container:
                    cbHideFullScreen.setChecked(!cbHideFullScreen.isChecked());
                    break;
                case R.id.main_color_setting_container:
                    showColorPickerDialog();
                    break;
                case R.id.main_other_policy_container:
                    // Opens a fixed privacy-policy web address with a plain view intent.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                            ("http://appmaker.example/privacy_policy.html")));
                    break;
                case R.id.main_other_share_container:
                    // Opens a fixed developer listing page in the store, not a share sheet.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                            ("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio")));
                    break;
                case R.id.cc_pos_left_container:
                    // Each position case updates the marker, saves "bar_position" and then calls
                    // notifyToService, so the stored side is already written when the start
                    // command goes out.
                    setPositionView(Constants.BAR_POSITION.LEFT);
                    AppPreferencesUtils.getInstance(MainActivity.this).setInt("bar_position", Constants.BAR_POSITION.LEFT);
                    notifyToService();
                    break;
                case R.id.cc_pos_right_container:
                    setPositionView(Constants.BAR_POSITION.RIGHT);
                    AppPreferencesUtils.getInstance(MainActivity.this).setInt("bar_position", Constants.BAR_POSITION.RIGHT);
                    notifyToService();
                    break;
                case R.id.cc_pos_bottom_container:
                    setPositionView(Constants.BAR_POSITION.BOTTOM);
                    AppPreferencesUtils.getInstance(MainActivity.this).setInt("bar_position", Constants.BAR_POSITION.BOTTOM);
                    notifyToService();
                    break;
            }
        }
    }
}
