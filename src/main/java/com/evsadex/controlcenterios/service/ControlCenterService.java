/*
 * Runs a long-lived service that puts a small bar over other apps and turns taps and swipes on it
 * into system actions or opens the control-center panel. onCreate builds the bar view and attaches
 * a gesture listener. Each gesture callback reads an action id from preferences and passes it to
 * doAction. doAction routes the id to accessibility global actions, a screenshot activity, the
 * home-press controller or the panel dialog. onStartCommand dispatches on the intent action to
 * stop, reload favourites, reload the wallpaper, or run a full start that adds the bar and applies
 * the saved look. Settings such as displayVibration and the favourite list are stored in fields by
 * onStartCommand and read later by the gesture callbacks and the dialog.
 */
package com.evsadex.controlcenterios.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.evsadex.controlcenterios.MyApplication;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.activity.BackgroundActivity;
import com.evsadex.controlcenterios.activity.ControlCenterDialog;
import com.evsadex.controlcenterios.activity.MainActivity;
import com.evsadex.controlcenterios.activity.TakeScreenShotActivity;
import com.evsadex.controlcenterios.controller.Controller;
import com.evsadex.controlcenterios.controller.MusicController;
import com.evsadex.controlcenterios.database.ACTION;
import com.evsadex.controlcenterios.homebarview.floatingview.FloatingView;
import com.evsadex.controlcenterios.homebarview.floatingview.FloatingViewListener;
import com.evsadex.controlcenterios.homebarview.floatingview.FloatingViewManager;
import com.evsadex.controlcenterios.lockscreen.ScreenOnOffReceiver;
import com.evsadex.controlcenterios.lockscreen.ScreenOnOffService;
import com.evsadex.controlcenterios.models.ActionItem;
import com.evsadex.controlcenterios.models.OnSwipeTouchListener;
import com.evsadex.controlcenterios.models.TrackItem;
import com.evsadex.controlcenterios.receiver.MusicControllerReceiver;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.AppUtils;
import com.evsadex.controlcenterios.util.Constants;
import com.evsadex.controlcenterios.util.FileUtils;
import com.evsadex.controlcenterios.util.NotificationUtils;
import com.evsadex.controlcenterios.util.ToastUtils;

import java.util.ArrayList;

/**
 * Acts as the FloatingViewManager's listener, but its only callback, onFinishFloatingView, does
 * nothing.
 */
public class ControlCenterService extends Service implements FloatingViewListener {


    /**
     * Assigned on every onStartCommand, so it is null if only onCreate has run; it supplies the
     * favourite action list and reloads data.
     */
    MyApplication mApp;

    public  static  String INTENT_FLOATING = "floating" ;
    int displayTheme;
    int displayPosition;
    int displayWidth;
    int displayHeight;
    int displayMargin;
    int displayOpacity;
    int displayColor;
    boolean displayShadow;
    /**
     * Starts true so that gestures vibrate before the first full start reads the "vibration"
     * preference.
     */
    boolean displayVibration = true;
    int displayVibrationStrength;
    LayoutAnimationController animControllerFadeIn,animControllerFadeOut;
    LayoutAnimationController animControllerLeft,animControllerRight;
    Animation action_animation ;
    boolean displayHideFullScreen;

    /**
     * Gesture type codes 1 to 5; mCurrentType starts at TYPE_UP.
     */
    private static final int TYPE_UP = 0X00000001;
    private static final int TYPE_DOWN = 0X00000002;
    private static final int TYPE_LEFT = 0X00000003;
    private static final int TYPE_RIGHT = 0X00000004;
    private static final int TYPE_LONG = 0X00000005;

    private WindowManager windowManager;

    private WindowManager.LayoutParams params;
    /**
     * Built in onCreate only when overlay permission is granted: a wrap-content, non-focusable,
     * translucent window with dialog-style enter and exit animations.
     */
    private WindowManager.LayoutParams paramsPopup;

    /**
     * Created in onCreate and set to null in onDestroy; destroyView checks for null before using
     * it.
     */
    private FloatingViewManager mFloatingViewManager;
    private DisplayMetrics mMetrics;
    private ImageView mFloatingViewIcon;
    private FloatingView mFloatingView;


    private ControlCenterDialog controlCenterDialog;
    private FrameLayout mFloatingViewIconContainer;



    private Vibrator vibrator;


    private int indexSetting;
    private int indexFavor;
    private int indexSound;
    private int indexBrightness;
    private boolean mAutomaticBrightAvailable ;



    int iconWidth;
    int iconHeight;
    private int screenWidth;
    private int screenHeight;


    private boolean isMoving = false;

    /**
     * Replaced by the application's list on the update-data action and on every full start; a new
     * dialog is built from whatever list is held when the panel opens.
     */
    private  ArrayList<ActionItem> mActionListFavor = new ArrayList<>();


    /**
     * Created with the no-argument constructor, so it posts to the thread that builds the service,
     * which is the main thread for a Service.
     */
    private Handler hideHandler = new Handler();
    private Runnable hideRunnable;
    private FloatingViewManager.Options options;

    private Controller mController;
    private MusicController musicController;

    /**
     * Built during field initialisation, before onCreate; it is registered in onCreate or
     * doSwipeAction and unregistered in onDestroy.
     */
    private MusicControllerReceiver musicControllerReceiver = new MusicControllerReceiver(this);
    private TrackItem trackItem;

    public int getDisplayPosition() {
        return displayPosition;
    }

    public ControlCenterDialog getControlCenterDialog() {
        return controlCenterDialog;
    }


    public TrackItem getTrackItem() {
        return trackItem;
    }

    public MusicController getMusicController() {
        return musicController;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The track holder exists before any music receiver is registered, so getTrackItem returns
        // an object once callbacks start.
        trackItem = new TrackItem();
        mController = Controller.getInstance(this);
        musicController = new MusicController(this);
        // Below Lollipop the music receiver is always registered; from Lollipop on it needs
        // notification-listener access, and otherwise doSwipeAction registers it later once access
        // is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            musicController.registerMusic(musicControllerReceiver);

        } else {
            if (AppUtils.checkIsNotificationAccess(ControlCenterService.this)) {
                musicController.registerMusic(musicControllerReceiver);
            }
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Inflated with no parent, so the bar has no window yet; it becomes visible only when the
        // FloatingView that wraps it is added to the window.
        mFloatingViewIconContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.floatingview_layout, null, false);
        mFloatingViewIcon = (ImageView) mFloatingViewIconContainer.findViewById(R.id.floatingview_icon);
         mFloatingViewIconFrame = (FrameLayout) mFloatingViewIconContainer.findViewById(R.id.frm);


        // The touch listener is set on this wrapper, not on the icon, so gestures anywhere on the
        // bar reach the callbacks.
        mFloatingView = new FloatingView(this);
        mFloatingView.addView(mFloatingViewIconContainer);
        // Every gesture follows the same rule: it acts only for VIP users or when its own enable
        // flag is set. It vibrates for 20 ms if vibration is on, then runs the stored action id.
        // The default DO_NOTHING_KEY matches no case in doAction, so an unset action does nothing.
        mFloatingView.setOnTouchListener(new OnSwipeTouchListener(ControlCenterService.this) {



            @Override
            public void onSwipeTop() {
                super.onSwipeTop();

                // The upward swipe is gated by "is_long_press" and runs "action_long_click"; the
                // long-click callback uses the separate "is_longclick" and "action_longclick"
                // keys.
                if(AppPreferencesUtils.isVIP(ControlCenterService.this) || AppPreferencesUtils.getInstance(ControlCenterService.this).getBoolean("is_long_press", false)) {
                    if (displayVibration)
                        vibrator.vibrate(20);

                    doAction((AppPreferencesUtils.getInstance(ControlCenterService.this).
                            getInt("action_long_click", ACTION.DO_NOTHING_KEY)));
                }

            }
            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();

                if(AppPreferencesUtils.isVIP(ControlCenterService.this) || AppPreferencesUtils.getInstance(ControlCenterService.this).getBoolean("is_swipe_right", false)) {
                    if (displayVibration)
                        vibrator.vibrate(20);
                    doAction((AppPreferencesUtils.getInstance(ControlCenterService.this).
                            getInt("action_left", ACTION.DO_NOTHING_KEY)));
                }

            }
            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                // GestureUtils unlocks the "action_down" row with "is_swipe_left", and the
                // "action_left" row with "is_swipe_right".
                if(AppPreferencesUtils.isVIP(ControlCenterService.this) || AppPreferencesUtils.getInstance(ControlCenterService.this).getBoolean("is_swipe_left", false)) {
                    if (displayVibration)
                        vibrator.vibrate(20);
                    doAction((AppPreferencesUtils.getInstance(ControlCenterService.this).
                            getInt("action_down", ACTION.DO_NOTHING_KEY)));
                }

            }
            @Override
            public void onClick() {
                super.onClick();

                if(AppPreferencesUtils.isVIP(ControlCenterService.this) || AppPreferencesUtils.getInstance(ControlCenterService.this).getBoolean("is_oneclick", false)) {
                    if (displayVibration)
                        vibrator.vibrate(20);
                    doAction((AppPreferencesUtils.getInstance(ControlCenterService.this).
                            getInt("action_oneclick", ACTION.DO_NOTHING_KEY)));
                }

            }

            @Override
            public void onDoubleClick() {
                super.onDoubleClick();

                if(AppPreferencesUtils.isVIP(ControlCenterService.this) || AppPreferencesUtils.getInstance(ControlCenterService.this).getBoolean("is_doubleclick", false)) {
                    if (displayVibration)
                        vibrator.vibrate(20);
                    doAction((AppPreferencesUtils.getInstance(ControlCenterService.this).
                            getInt("action_doubleclick", ACTION.DO_NOTHING_KEY)));
                }

            }

            @Override
            public void onLongClick() {
                super.onLongClick();
                // Records the gesture type before the action runs.
                mCurrentType = 6;

                if(AppPreferencesUtils.isVIP(ControlCenterService.this) || AppPreferencesUtils.getInstance(ControlCenterService.this).getBoolean("is_longclick", false)) {
                    if (displayVibration)
                        vibrator.vibrate(20);
                    doAction((AppPreferencesUtils.getInstance(ControlCenterService.this).
                            getInt("action_longclick", ACTION.DO_NOTHING_KEY)));
                }

            }


        });


        // The service passes itself as both the context and the FloatingViewListener.
        mFloatingViewManager = new FloatingViewManager(this, this);
        options = new FloatingViewManager.Options();
        options.shape = FloatingViewManager.SHAPE_RECTANGLE;


        // Without overlay permission, windowManager, mMetrics, paramsPopup and mParentView stay
        // null; a later full start then stops the service.
        if (MainActivity.isSystemAlertPermissionGranted(this)) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            mMetrics = new DisplayMetrics();
            // Fills mMetrics with the size and density of the default display.
            windowManager.getDefaultDisplay().getMetrics(mMetrics);
                paramsPopup = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            paramsPopup.windowAnimations = android.R.style.Animation_Dialog;
            mParentView = new FrameLayout(ControlCenterService.this);

            initView();
        }

    }

    public Bitmap getBmWallpaper() {
        return bmWallpaper;
    }

    public Bitmap getBmWallpaperBlur() {
        return bmWallpaperBlur;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * With START_STICKY the system may restart the service with a null intent. In that case isShow
     * stays true and the full-start branch runs.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        boolean isShow = true;
        if(intent != null)
            isShow =  intent.getBooleanExtra("is_show_icon", true);


        mApp = (MyApplication)getApplicationContext();
        // Stop action: removes the foreground notification and stops the service. The method still
        // returns START_STICKY.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.cc.foregroundservice.action.stopforeground")) {
            Log.i("MyLog", "Stop Service");
            stopForeground(true);
            ControlCenterService.this.stopSelf();
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.cc.foregroundservice.action.updatedata")) {
            Log.i("MyLog", "Update Service DATA");
            mApp.loadDataList();
            mActionListFavor = mApp.getActionListFavor();
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.cc.foregroundservice.action.updatewallapper")) {
            Log.i("MyLog", "Update Wallaper");
            loadWallpaper();

        }
        else {

            // Full start: the screen on/off service is started again on every full start.
            startService(new Intent(this, ScreenOnOffService.class));

            initView();

            Log.i("MyLog", "Received Start Foreground Intent ");
            // Only the explicit start-foreground action promotes the service with a notification.
            // Every other intent that reaches here, including a null restart, calls
            // stopForeground.
            if (intent != null && intent.getAction() != null && intent.getAction().equals(Constants.INTENT_ACTION.STARTFOREGROUND_ACTION))
                startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, NotificationUtils.getNotification(this, isShow));
            else
                stopForeground(true);
            loadWallpaper();
            mApp.loadDataList();
            mActionListFavor = mApp.getActionListFavor();

            if (MainActivity.isSystemAlertPermissionGranted(this)) {



                // If adding the bar throws, every view the manager holds is removed and the add is
                // tried once more; an exception from that retry is not caught.
                try {
                    mFloatingViewManager.addViewToWindow(mFloatingView, options);
                    mFloatingView.setScale(1.0f);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    mFloatingViewManager.removeAllViewToWindow();
                    mFloatingViewManager.addViewToWindow(mFloatingView, options);
                    mFloatingView.setScale(1.0f);
                }

                //get setting
                displayHideFullScreen = AppPreferencesUtils.getInstance(this).getBoolean("hide_in_full_screen", false);
                displayShadow = AppPreferencesUtils.getInstance(this).getBoolean("shadow", true);
                displayVibration = AppPreferencesUtils.getInstance(this).getBoolean("vibration", true);
                displayVibrationStrength = AppPreferencesUtils.getInstance(this).getInt("vibration_strength", Constants.DEFALT_VALUE.DEFAULT_VIBRATION_STRENGTH);
                displayWidth = AppPreferencesUtils.getInstance(this).getInt("bar_width", Constants.DEFALT_VALUE.DEFAULT_WIDTH);
                displayHeight = AppPreferencesUtils.getInstance(this).getInt("bar_height", Constants.DEFALT_VALUE.DEFAULT_HEIGHT);
                displayMargin = AppPreferencesUtils.getInstance(this).getInt("margin", Constants.DEFALT_VALUE.DEFAULT_MARGIN);
                displayColor = AppPreferencesUtils.getInstance(this).getInt("color", Constants.DEFALT_VALUE.DEFAULT_COLOR);
                displayOpacity = AppPreferencesUtils.getInstance(this).getInt("opacity", Constants.DEFALT_VALUE.DEFAULT_OPACITY);
                displayPosition = AppPreferencesUtils.getInstance(this).getInt("bar_position", Constants.BAR_POSITION.BOTTOM);

                mFloatingView.updateDisplay(displayWidth,displayHeight,displayMargin,displayOpacity,displayPosition);


                // RIGHT and LEFT get side-bar icons; any other position value, including BOTTOM,
                // gets the bottom icon.
                if(displayPosition == Constants.BAR_POSITION.RIGHT)
                {

                    mFloatingViewIcon.setImageResource(R.drawable.cc_bar_right);
                }
                else if(displayPosition == Constants.BAR_POSITION.LEFT)
                {

                    mFloatingViewIcon.setImageResource(R.drawable.cc_bar_left);
                }
                else
                {

                    mFloatingViewIcon.setImageResource(R.drawable.cc_bar_bottom);
                }



                if(displayHideFullScreen)
                    mFloatingViewManager.setDisplayMode(FloatingViewManager.DISPLAY_MODE_HIDE_FULLSCREEN);
                else
                    mFloatingViewManager.setDisplayMode(FloatingViewManager.DISPLAY_MODE_SHOW_ALWAYS);

                ((GradientDrawable)mFloatingViewIcon.getDrawable()).setColor(displayColor);

                // When the "is_show_icon" extra is false, the bar is removed right after it is
                // added; the service keeps running, and stays in the foreground if the
                // start-foreground action was sent.
                if(!isShow)
                    hidenIconToNotification();

                // This action sets "is_enable" to true and opens the panel directly, through the
                // same permission checks as the panel gesture.
                if (intent != null && intent.getAction() != null && intent.getAction().equals("com.controlcenter.action.show")) {
                    Toast.makeText(mApp,"go inside",Toast.LENGTH_SHORT).show();

                    AppPreferencesUtils.getInstance(this).setBoolean("is_enable", true);
                    doSwipeAction();
                }

            } else  {
                // Reached when overlay permission is missing at start time; the service removes
                // any notification and stops.
                stopForeground(true);
                ControlCenterService.this.stopSelf();
            }


        }

        return START_STICKY;
    }

    /**
     * destroyView first removes the manager's views and the parent view; then mFloatingView is
     * removed directly, and the IllegalArgumentException thrown when it is not attached is only
     * logged.
     */
    public void hidenIconToNotification() {
        destroyView();


        try {
            windowManager.removeView(mFloatingView);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }



    /**
     * An open panel is dismissed on any configuration change, such as rotation, and is not
     * reopened.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(controlCenterDialog != null && controlCenterDialog.isShowing()) {
            controlCenterDialog.dismiss();
        }

    }


    /**
     * Two permission gates in order. From Lollipop on, missing notification access opens that
     * settings screen and the panel is not shown. Otherwise the music receiver is registered, and
     * the panel opens only with write-settings permission; if that is missing, the permissions
     * menu opens instead. Each call builds a new dialog and replaces the stored reference.
     */
    private void doSwipeAction() {

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !AppUtils.checkIsNotificationAccess(this))) {
            AppUtils.openNotificationAccess(this);
        } else {
            musicController.registerMusic(musicControllerReceiver);

            if (AppUtils.checkIsCanWriteSetting(this)) {
                controlCenterDialog = new ControlCenterDialog(this, mActionListFavor);
                controlCenterDialog.show();
            }
            else {
                AppUtils.openAndroidPermissionsMenu(this);

            }
        }

    }

    /**
     * Created in onCreate only with overlay permission; destroyView removes it through
     * windowManager and logs the IllegalArgumentException if it was never added.
     */
    private ViewGroup mParentView = null;
    private FrameLayout mFloatingViewIconFrame;
    private Bitmap bmWallpaper,bmWallpaperBlur;

    /**
     * Raw strings read from storage by loadWallpaper; the bitmaps above are decoded from them.
     */
    public String str_wallpaper,str_wallpaper_blur;

    private void initView() {

    }


    /**
     * Delegates to the shared Controller's volume controller.
     */
    public boolean isMusicPlaying(){
        return mController.getVolumeController().isMusicPlaying();
    }


    /**
     * Both branches call super, remove the views and drop the manager. The two unregister calls
     * then swallow any exception, so unregistering a receiver that was never registered does not
     * crash the shutdown.
     */
    @Override
    public void onDestroy() {
        if (mApp!=null){

            super.onDestroy();
            destroyView();
            mFloatingViewManager = null;

        } else {

            super.onDestroy();
            destroyView();
            mFloatingViewManager = null;
        }
        try {
            unregisterReceiver(ScreenOnOffReceiver.newInstance());
        }catch (Exception e){}

        try {
            musicController.unregisterMusicControl(this,musicControllerReceiver);
        }catch (Exception  e){}

    }

    /**
     * Each removal is guarded separately, so a failure to remove the manager's views does not stop
     * mParentView from being removed.
     */
    private void destroyView() {
        if (mFloatingViewManager!=null){
            try {
                mFloatingViewManager.removeAllViewToWindow();

            }catch (IllegalArgumentException ex){
                ex.printStackTrace();
            }

        }
        // The permission check guards the windowManager field, which is only assigned when overlay
        // permission was granted in onCreate.
        if (mParentView != null && MainActivity.isSystemAlertPermissionGranted(this)) {
            try {

                windowManager.removeView(mParentView);
            }catch (IllegalArgumentException ex){
                ex.printStackTrace();
            }

        }
    }



    /**
     * Restarts a 2-second timer: the pending runnable is cancelled and posted again. For example,
     * calls at 0 s and 1.5 s make it run once, at 3.5 s.
     */
    public void hide() {
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, 2000);
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service context,
     * which has no task of its own.
     */
    private void gotoAccessibility() {
        Intent accessibilityIntent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        accessibilityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(accessibilityIntent);
        ToastUtils.showToast(this, "Turn on accessibility for " + getString(R.string.app_name) +
                " to use this function", Toast.LENGTH_LONG);
    }
    /**
     * Needs both the accessibility setting and a live static NavigationService instance; if either
     * is missing, the user is sent to accessibility settings. Any exception from the global action
     * shows a "Not support" toast instead of crashing the service.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void performGlobalAction(int action) {
        Log.e("Accesiblity"," check ="+isAccessibilityEnabled());
        if (!isAccessibilityEnabled()) {
            gotoAccessibility();
        } else {
            if (NavigationService.navigationService == null) {
                gotoAccessibility();
            } else {
                try {
                    NavigationService.navigationService.performGlobalAction(action);
                }catch (Exception ex){
                    ToastUtils.showToast(this,"Not support",Toast.LENGTH_SHORT);
                }

            }
        }
    }



    /**
     * Reads ACCESSIBILITY_ENABLED, which stays 0 if the setting is missing. It then splits
     * ENABLED_ACCESSIBILITY_SERVICES on ':' and compares each entry, ignoring case, with "<own
     * package>/com.evsadex.controlcenterios.service.NavigationService". For example,
     * "pkg/other.Svc:<that name>" matches on the second entry and returns true.
     */
    public boolean isAccessibilityEnabled() {
        boolean isEnabled = false;
        int accessibilityEnabled = 0;
        String ACCESSIBILITY_SERVICE_NAME =  getPackageName() + "/com.evsadex.controlcenterios.service.NavigationService";
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {

            e.printStackTrace();
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();


                    if (accessibilityService.equalsIgnoreCase(ACCESSIBILITY_SERVICE_NAME)) {

                        return true;
                    }
                }
            }

        } else {
            Log.d("MyLog", "***ACCESSIBILIY IS DISABLED***");
        }
        // Reached only when nothing matched or accessibility is off, so the result is false.
        return isEnabled;
    }


    private int mCurrentType = TYPE_UP;

    /**
     * Called by FloatingViewManager; the service does nothing here.
     */
    @Override
    public void onFinishFloatingView() {

    }



    // action ids come from the gesture preferences
    private void doAction(int action) {

        // Five ids map to accessibility global actions. Screenshot starts its activity in a new
        // task, home goes to the home-press controller, and the panel id opens the dialog through
        // doSwipeAction. Any other id falls through with no effect.
        switch (action) {
            case ACTION.RECENT_KEY:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                break;
            case ACTION.NOTIFICATION_KEY:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case ACTION.POWER_KEY:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                break;
            case ACTION.BACK_ACTION_KEY:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                break;
            case ACTION.SCREENSHOT_KEY:
                Intent intentScreenshot = new Intent(this, TakeScreenShotActivity.class);
                intentScreenshot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentScreenshot);
                break;

            case ACTION.HOME_KEY:

                mController.getHomePressController().handleHomePress();

                break;

            case ACTION.QUICK_SETTING_KEY:
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
                break;

            case ACTION.SHOW_PANEL_KEY:
                doSwipeAction();
                break;


        }

    }



    /**
     * Both files are read, and both bitmaps are decoded through BackgroundActivity.decodeToBase64
     * when the check on the plain string passes; otherwise the earlier bitmaps are kept for the
     * getters.
     */
    private void loadWallpaper(){


        str_wallpaper = FileUtils.readFromFile(this,false);
        str_wallpaper_blur = FileUtils.readFromFile(this,true);
        if(str_wallpaper != "")
        {
            bmWallpaper = BackgroundActivity.decodeToBase64(str_wallpaper);
            bmWallpaperBlur = BackgroundActivity.decodeToBase64(str_wallpaper_blur);
        }
        // Logs both string lengths, so readFromFile must return non-null strings here.
        Log.d("BACKGROUND","READ: " + str_wallpaper.length() + " " +str_wallpaper_blur.length());


    }

}
