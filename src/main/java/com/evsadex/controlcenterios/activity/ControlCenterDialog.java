/*
 * Shows a full-screen control panel from a service, with quick toggles for airplane mode, sync,
 * Wi-Fi, Bluetooth, rotation and do-not-disturb, brightness and volume sliders, media buttons, a
 * screen-timeout picker and up to eight favourite shortcut tiles. onCreate sets the window up,
 * initView finds the views and wires one shared touch listener for press feedback, and (with one
 * exception) one shared click listener that dispatches on view id. initData then reads the current
 * device state through Controller and the owning ControlCenterService. Launching an app, a picker
 * or a settings screen dismisses the dialog first. Tapping the background plays a slide-out, then
 * a wallpaper fade whose end dismisses the dialog, while the screen-timeout picker swaps with the
 * main panel by toggling root_view's visibility.
 */
package com.evsadex.controlcenterios.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.controller.Controller;
import com.evsadex.controlcenterios.database.ACTION;
import com.evsadex.controlcenterios.models.ActionItem;
import com.evsadex.controlcenterios.service.ControlCenterService;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.Constants;
import com.evsadex.controlcenterios.util.Utils;

import java.util.ArrayList;

public class ControlCenterDialog extends Dialog {
    /**
     * Owning service, used for wallpaper bitmaps, bar position, track info and the music
     * controller. The constructor casts the passed context to it, so any other context type fails
     * there with ClassCastException.
     */
    private ControlCenterService mContext;
    private View root_view;
    private ImageView iv_center_11, iv_center_12, iv_rote_circle;
    private ImageView iv_top_11, iv_top_12, iv_top_13, iv_top_14;
    private ImageView iv_bottom_11, iv_bottom_12, iv_bottom_13, iv_bottom_14, iv_bottom_21, iv_bottom_22, iv_bottom_23, iv_bottom_24;
    private LinearLayout top_container_1, top_container_2, top_container_11, top_container_12, top_container_13, top_container_14,
            center_container_11, center_container_12, bottom_container_11, bottom_container_12, bottom_container_13,
            bottom_container_14, bottom_container_2, bottom_container_21, bottom_container_22, bottom_container_23, bottom_container_24;

    private FrameLayout center_container_13, center_container_21, center_container_22;
    private ImageView iv_wallpaper, iv_brightness, iv_volume, sb_Brightness_bg, sb_Volume_bg;
    private SeekBar sb_Brightness, sb_Volume;
    private Animation anim_slide_out_botton, anim_slide_out_left, anim_slide_out_right, anim_fade_out;
    private Animation anim_screen_timeout_in_portrait, anim_screen_timeout_in_lanscape;
    private Animation anim_screen_timeout_out_portrait, anim_screen_timeout_out_lanscape;
    private TextView tv_screentimeout_1, tv_screentimeout_2, tv_screentimeout_3, tv_screentimeout_4, tv_screentimeout_5, tv_screentimeout_6;
    /**
     * Outer tile margin in pixels, computed once on phones by LayoutListener from the first
     * favourite tile's measured width.
     */
    private int margin;
    private LinearLayout screen_timeout_cotainer;

    private Controller mController;

    private RelativeLayout musicTopContainer;
    private TextView tvMusicFirst, tvMusicSecond;
    private ImageView ivPlay;
    private LinearLayout ivPreviousContainer, ivNextContainer, ivPlayContainer;

    /**
     * One listener serves every view Animation in the panel and tells them apart by identity, so
     * each Animation field must stay a distinct object.
     */
    private Animation.AnimationListener animationListener = new animationListnerClick();
    /**
     * Favourite shortcuts: item i is drawn in slot i of action_iv_list, and the list size decides
     * which second-row slots are live and which taps close the panel.
     */
    private ArrayList<ActionItem> mActionListFavor = new ArrayList<ActionItem>();
    /**
     * Favourite slot icons in order: first row left to right, then second row. The index matches
     * the one the click and long-click listeners compute from the container id.
     */
    private ImageView[] action_iv_list;
    private LinearLayout[] action_iv_container_list;

    /**
     * One instance of each listener type is shared by many views, so every handler dispatches on
     * the id of the view it receives.
     */
    private View.OnClickListener onClickListener = new ActionClickListener();
    private View.OnLongClickListener onLongClickListener = new ActionLongClickListener();
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBarListener();
    private View.OnTouchListener onTouchListener = new ControlTouchListener();

    /**
     * Same object as mContext, held with the plain Context type for system services, preferences
     * and the package manager.
     */
    Context MainContext;


    /**
     * The favourites list reference is stored as given, not copied, so changes made to that list
     * elsewhere are seen by later reads here.
     */
    public ControlCenterDialog(@NonNull Context context, ArrayList<ActionItem> actionListFavor) {
        super(context, R.style.Theme_ControlCenterActivity);
        this.mContext = (ControlCenterService) context;
        this.MainContext = context;
        this.mActionListFavor = actionListFavor;
    }

    /**
     * Torch state as this dialog tracks it. It starts false for each new dialog and is set only by
     * the flashlight paths in this class, never read back from the camera.
     */
    private boolean flashLightStatus=false;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void flashLightOn() {
        CameraManager camManager=null;
        // The torch always uses the first camera id. The flag is set whenever no
        // CameraAccessException is thrown. The panel calls this from API 23 on, where camera2
        // has setTorchMode.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            camManager = (CameraManager) MainContext.getSystemService(Context.CAMERA_SERVICE);
        }
        String cameraId = null;
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                cameraId = camManager.getCameraIdList()[0];
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                camManager.setTorchMode(cameraId, true);
            }
            flashLightStatus = true;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the torch off the same way flashLightOn turns it on. A CameraAccessException is
     * swallowed silently, so flashLightStatus stays true and the flashlight click leaves the tile
     * in its lit state.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void flashLightOff() {
        CameraManager camManager=null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            camManager = (CameraManager) MainContext.getSystemService(Context.CAMERA_SERVICE);
        }
        String cameraId = null;
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                cameraId = camManager.getCameraIdList()[0];
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                camManager.setTorchMode(cameraId, false);
            }
            flashLightStatus = false;
        } catch (CameraAccessException e) {
        }
    }

    /**
     * Long-press handler for favourite slot index_click. Clock, calculator, camera and app-launch
     * favourites open ApplicationListActivity with a title for that kind, so the user can pick
     * what the slot runs. Any other action, an index of -1, or an index past the end of the list
     * does nothing.
     */
    public void action(int index_click) {
        if(index_click !=-1) {
           if(mActionListFavor.size() > index_click){
               switch (mActionListFavor.get(index_click).getAction()) {
                   case ACTION.CLOCK_KEY:
                       startAllAppActivity("Clock", index_click);
                       break;
                   case ACTION.CALCULATOR_KEY:
                       startAllAppActivity("Calculator", index_click);
                       break;
                   case ACTION.CAMERA_KEY:
                       startAllAppActivity("Camera", index_click);
                       break;
                   case ACTION.LAUNCH_APP_KEY:
                       startAllAppActivity("one", index_click);
                       break;
               }
           }
        }
    }


    @NonNull
    @Override
    public Bundle onSaveInstanceState() {
        // Both state hooks only log and defer to Dialog; no panel state of its own is saved or
        // restored.
        Log.e("TEST", "ControlCenter Dialog onSaveInstanceState");
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e("TEST", "ControlCenter Dialog onRestoreInstanceState");
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Log.e("TEST", "ControlCenter Dialog onCreate");
        // A system-alert window type lets a dialog built on a service context be shown without an
        // activity's window token.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        setContentView(R.layout.activity_controlcenter);

        // Order matters: the controller must exist before initData reads device state, and
        // initView must have found every view before initData and setUpFinish use them.
        mController = Controller.getInstance(mContext);
        initView();
        initData();
        setUpFinish();
        // Exit and picker animations are loaded after the entry slide starts but before any touch
        // can arrive. All of them share animationListener, which chains slide-out to wallpaper
        // fade to dismiss and hides the picker after its exit.
        anim_slide_out_botton = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_bottom_out);
        anim_slide_out_left = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_left_out);
        anim_slide_out_right = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_right_out);
        anim_fade_out = AnimationUtils.loadAnimation(getContext(), R.anim.control_activity_fade_out);

        anim_screen_timeout_in_portrait = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_in);
        anim_screen_timeout_in_lanscape = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_in_land);

        anim_screen_timeout_out_portrait = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_out);
        anim_screen_timeout_out_lanscape = AnimationUtils.loadAnimation(getContext(), R.anim.screen_timeout_layout_out_land);
        anim_slide_out_botton.setAnimationListener(animationListener);
        anim_slide_out_left.setAnimationListener(animationListener);
        anim_slide_out_right.setAnimationListener(animationListener);
        anim_fade_out.setAnimationListener(animationListener);


        anim_screen_timeout_in_portrait.setAnimationListener(animationListener);
        anim_screen_timeout_in_lanscape.setAnimationListener(animationListener);

        anim_screen_timeout_out_portrait.setAnimationListener(animationListener);
        anim_screen_timeout_out_lanscape.setAnimationListener(animationListener);

    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied on every focus gain rather than once, so the sticky immersive full-screen flags
        // return whenever the window gets focus back, and the panel covers the status and
        // navigation bars.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void initView() {
        top_container_1 = findViewById(R.id.top_container_1);
        top_container_2 = findViewById(R.id.top_container_2);

        top_container_11 = findViewById(R.id.top_container_11);
        top_container_12 = findViewById(R.id.top_container_12);
        top_container_13 = findViewById(R.id.top_container_13);
        top_container_14 = findViewById(R.id.top_container_14);

        center_container_11 = findViewById(R.id.center_container_11);
        center_container_12 = findViewById(R.id.center_container_12);
        center_container_13 = findViewById(R.id.center_container_13);
        center_container_21 = findViewById(R.id.center_container_21);
        center_container_22 = findViewById(R.id.center_container_22);

        bottom_container_11 = findViewById(R.id.bottom_container_11);
        bottom_container_12 = findViewById(R.id.bottom_container_12);
        bottom_container_13 = findViewById(R.id.bottom_container_13);
        bottom_container_14 = findViewById(R.id.bottom_container_14);

        bottom_container_2 = findViewById(R.id.bottom_container_2);
        bottom_container_21 = findViewById(R.id.bottom_container_21);
        bottom_container_22 = findViewById(R.id.bottom_container_22);
        bottom_container_23 = findViewById(R.id.bottom_container_23);
        bottom_container_24 = findViewById(R.id.bottom_container_24);

        root_view = findViewById(R.id.root_view);


        // Taps that reach the background views root_view, cc_container and root_view_parent are
        // handled in ControlTouchListener, which either closes the panel or leaves the timeout
        // picker.
        root_view.setOnTouchListener(onTouchListener);
        findViewById(R.id.cc_container).setOnTouchListener(onTouchListener);
        // Margins depend on the first tile's measured width, which is only known once layout has
        // run, so they are set from a global layout callback.
        bottom_container_11.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener());

        // These touch listeners only play press feedback and return false, so the click and
        // long-click listeners set below still receive the gesture.
        top_container_11.setOnTouchListener(onTouchListener);
        top_container_12.setOnTouchListener(onTouchListener);
        top_container_13.setOnTouchListener(onTouchListener);
        top_container_14.setOnTouchListener(onTouchListener);
        top_container_2.setOnTouchListener(onTouchListener);

        center_container_11.setOnTouchListener(onTouchListener);
        center_container_12.setOnTouchListener(onTouchListener);
        center_container_13.setOnTouchListener(onTouchListener);

        bottom_container_11.setOnTouchListener(onTouchListener);
        // Like the other tiles, slots 2 and 3 only animate the press here; their click and long
        // click run the slot's favourite, as for slot 0.
        bottom_container_13.setOnTouchListener(onTouchListener);
        bottom_container_14.setOnTouchListener(onTouchListener);
        bottom_container_21.setOnTouchListener(onTouchListener);
        bottom_container_22.setOnTouchListener(onTouchListener);
        bottom_container_23.setOnTouchListener(onTouchListener);
        bottom_container_24.setOnTouchListener(onTouchListener);




        // The top toggles, rotation, do-not-disturb and timeout tiles all go through
        // ActionClickListener, which picks the branch by view id.
        top_container_11.setOnClickListener(onClickListener);
        top_container_12.setOnClickListener(onClickListener);
        top_container_13.setOnClickListener(onClickListener);
        top_container_14.setOnClickListener(onClickListener);

        center_container_11.setOnClickListener(onClickListener);
        center_container_12.setOnClickListener(onClickListener);
        center_container_13.setOnClickListener(onClickListener);


        bottom_container_11.setOnClickListener(onClickListener);
        bottom_container_13.setOnClickListener(onClickListener);
        bottom_container_14.setOnClickListener(onClickListener);
        // This replaces ActionClickListener on slot 1. When "is_select" is true it launches the
        // app of mActionListFavor.get(1), and does nothing while that slot is empty.
        bottom_container_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCustom = AppPreferencesUtils.getInstance(MainContext).getBoolean("is_select", false);
                if(isCustom==false){
                    startAllAppActivity("Clock", 1);
                }
                else if(mActionListFavor.size() > 1){
                    ActionItem actionItem = mActionListFavor.get(1);
                    launchApp(actionItem.getPackageName(),actionItem.getActivityLaunch());
                }
            }
        });


        bottom_container_21.setOnClickListener(onClickListener);
        bottom_container_22.setOnClickListener(onClickListener);
        bottom_container_23.setOnClickListener(onClickListener);
        bottom_container_24.setOnClickListener(onClickListener);


        // A long press on any of the eight favourite slots opens the app picker for that slot
        // through action(). Slot 1 also uses the shared long-click listener, even though its click
        // handler is its own.
        bottom_container_11.setOnLongClickListener(onLongClickListener);
        bottom_container_12.setOnLongClickListener(onLongClickListener);
        bottom_container_13.setOnLongClickListener(onLongClickListener);
        bottom_container_14.setOnLongClickListener(onLongClickListener);
        bottom_container_21.setOnLongClickListener(onLongClickListener);
        bottom_container_22.setOnLongClickListener(onLongClickListener);
        bottom_container_23.setOnLongClickListener(onLongClickListener);
        bottom_container_24.setOnLongClickListener(onLongClickListener);


        // Each slider has a separate background image whose drawable level is driven from the
        // progress, to show the filled part.
        sb_Brightness = findViewById(R.id.sb_brightness);
        sb_Volume = findViewById(R.id.sb_volume);
        sb_Brightness_bg = findViewById(R.id.sb_brightness_bg);
        sb_Volume_bg = findViewById(R.id.sb_volume_bg);
        iv_brightness = findViewById(R.id.iv_brightness);
        iv_volume = findViewById(R.id.iv_volume);
        sb_Brightness.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sb_Volume.setOnSeekBarChangeListener(onSeekBarChangeListener);

        iv_wallpaper = findViewById(R.id.iv_wallpaper);
        iv_top_11 = findViewById(R.id.top_iv_11);
        iv_top_12 = findViewById(R.id.top_iv_12);
        iv_top_13 = findViewById(R.id.top_iv_13);
        iv_top_14 = findViewById(R.id.top_iv_14);

        iv_bottom_11 = findViewById(R.id.bottom_iv_11);
        iv_bottom_12 = findViewById(R.id.bottom_iv_12);
        iv_bottom_13 = findViewById(R.id.bottom_iv_13);
        iv_bottom_14 = findViewById(R.id.bottom_iv_14);
        iv_bottom_21 = findViewById(R.id.bottom_iv_21);
        iv_bottom_22 = findViewById(R.id.bottom_iv_22);
        iv_bottom_23 = findViewById(R.id.bottom_iv_23);
        iv_bottom_24 = findViewById(R.id.bottom_iv_24);

        // Favourite index to slot: 0 to 3 are the first row, left to right, and 4 to 7 the second
        // row.
        action_iv_list = new ImageView[]{iv_bottom_11, iv_bottom_12, iv_bottom_13, iv_bottom_14, iv_bottom_21, iv_bottom_22, iv_bottom_23, iv_bottom_24};

        action_iv_container_list = new LinearLayout[]{bottom_container_11, bottom_container_12, bottom_container_13,
                bottom_container_14, bottom_container_21, bottom_container_22, bottom_container_23, bottom_container_24};


        iv_center_11 = findViewById(R.id.center_iv_11);
        iv_rote_circle = findViewById(R.id.center_iv_rote_circle);
        iv_center_12 = findViewById(R.id.center_iv_12);
        // The outermost parent also closes the panel on tap, like root_view and cc_container.
        findViewById(R.id.root_view_parent).setOnTouchListener(onTouchListener);

        musicTopContainer = findViewById(R.id.music_top_cotainer);
        tvMusicFirst = findViewById(R.id.music_tv_first);
        tvMusicSecond = findViewById(R.id.music_tv_second);
        ivPlay = findViewById(R.id.iv_play);
        ivPlayContainer = findViewById(R.id.iv_play_container);
        ivPreviousContainer = findViewById(R.id.iv_previous_container);
        ivNextContainer = findViewById(R.id.iv_next_container);

        musicTopContainer.setOnTouchListener(onTouchListener);
        ivPlayContainer.setOnTouchListener(onTouchListener);
        ivPreviousContainer.setOnTouchListener(onTouchListener);
        ivNextContainer.setOnTouchListener(onTouchListener);

        musicTopContainer.setOnClickListener(onClickListener);
        ivPlayContainer.setOnClickListener(onClickListener);
        ivPreviousContainer.setOnClickListener(onClickListener);
        ivNextContainer.setOnClickListener(onClickListener);

        musicTopContainer.setOnLongClickListener(onLongClickListener);

        // A TextView marquee only scrolls while the view is selected, so the artist line is
        // selected here and again in updateMusicText after each text change.
        tvMusicSecond.setSelected(true);
        tvMusicSecond.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvMusicSecond.setSingleLine();


        // Picker labels 1 to 6 map to timeout indexes 0 to 5 in ActionClickListener and
        // setScreenTimeoutView.
        screen_timeout_cotainer = findViewById(R.id.screen_timeout_container);
        tv_screentimeout_1 = findViewById(R.id.tv_screen_timeout_1);
        tv_screentimeout_2 = findViewById(R.id.tv_screen_timeout_2);
        tv_screentimeout_3 = findViewById(R.id.tv_screen_timeout_3);
        tv_screentimeout_4 = findViewById(R.id.tv_screen_timeout_4);
        tv_screentimeout_5 = findViewById(R.id.tv_screen_timeout_5);
        tv_screentimeout_6 = findViewById(R.id.tv_screen_timeout_6);

        tv_screentimeout_1.setOnClickListener(onClickListener);
        tv_screentimeout_2.setOnClickListener(onClickListener);
        tv_screentimeout_3.setOnClickListener(onClickListener);
        tv_screentimeout_4.setOnClickListener(onClickListener);
        tv_screentimeout_5.setOnClickListener(onClickListener);
        tv_screentimeout_6.setOnClickListener(onClickListener);

        tv_screentimeout_1.setOnTouchListener(onTouchListener);
        tv_screentimeout_2.setOnTouchListener(onTouchListener);
        tv_screentimeout_3.setOnTouchListener(onTouchListener);
        tv_screentimeout_4.setOnTouchListener(onTouchListener);
        tv_screentimeout_5.setOnTouchListener(onTouchListener);
        tv_screentimeout_6.setOnTouchListener(onTouchListener);


    }

    private void initData() {
        // The wallpaper is the service's bitmap, blurred when "is_blur" is set, only if
        // "is_custom" is set and a bitmap exists. Otherwise the bundled drawable is used.
        boolean is_custom = AppPreferencesUtils.getInstance(mContext).getBoolean("is_custom", false);
        if (is_custom == true && mContext.getBmWallpaper() != null) {
            boolean is_blur = AppPreferencesUtils.getInstance(mContext).getBoolean("is_blur", false);
            if (is_blur == true) {
                iv_wallpaper.setImageBitmap(mContext.getBmWallpaperBlur());
            } else {
                iv_wallpaper.setImageBitmap(mContext.getBmWallpaper());
            }
        } else {
            iv_wallpaper.setImageResource(R.drawable.wallpaper);
        }
        // These setProgress calls also run SeekBarListener.onProgressChanged whenever the value
        // changes, which draws the fill level and icon and writes the value just read back to the
        // controller.
        sb_Brightness.setProgress(mController.getBrightnessController().getBrightnessLevel());
        // Music volume is scaled to a percentage of the stream maximum with integer division. For
        // example, current 7 of max 15 gives 700 / 15 = 46.
        sb_Volume.setProgress((mController.getVolumeController().getCurSound(AudioManager.STREAM_MUSIC) * 100) / mController.getVolumeController().getMaxSound(AudioManager.STREAM_MUSIC));
        ((ImageView) findViewById(R.id.top_iv_13)).setImageLevel(1);
        ((ImageView) findViewById(R.id.top_iv_14)).setImageLevel(0);
        // Toggle icons use image level 1 for on and 0 for off. The Wi-Fi and Bluetooth controllers
        // already return that level as an int.
        iv_top_11.setImageLevel(mController.getAirPlaneModeController().isAirplane() ? 1 : 0);
        iv_top_12.setImageLevel(mController.isAutoSync() ? 1 : 0);
        iv_top_13.setImageLevel(mController.getWifiController().isWifiEnable());
        iv_top_14.setImageLevel(mController.getBlueToothController().isBluetoothEnable());
        // Rotation icons show level 1 when isRotate() returns 0, the inverse of the other toggles.
        // The click handler in ActionClickListener keeps that same mapping.
        iv_center_11.setImageLevel(mController.getRotateController().isRotate()==0?1:0);
        iv_rote_circle.setImageLevel(mController.getRotateController().isRotate()==0?1:0);
        iv_center_12.setImageLevel(mController.getDisturbModeController().isSlient() ? 1 : 0);

        int favorCount = mActionListFavor.size();
        // Icons are filled in list order, and the loop stops at the first null item, so slots
        // after a null keep their layout icon.
        for (int i = 0; i < mActionListFavor.size(); i++) {
            ActionItem actionItem = mActionListFavor.get(i);
            if(actionItem == null)
                break;
            Log.e("TEST","ACTION_ID " + actionItem.getAction());
            action_iv_list[i].setImageDrawable(actionItem.getIcon());
        }
        // With four or fewer favourites the second row is hidden. With more, exactly size - 4
        // second-row slots get press feedback, a long press and a tile background.
        if (mActionListFavor.size() <= 4) {
            bottom_container_2.setVisibility(View.GONE);
            // On tablets with exactly four favourites, slot 4 is also stripped of feedback and
            // background, even though its row is hidden.
            if(mContext.getResources().getBoolean(R.bool.isTablet) && mActionListFavor.size() == 4){
                action_iv_container_list[4].setOnTouchListener(null);
                action_iv_container_list[4].setOnLongClickListener(null);
                action_iv_container_list[4].setBackgroundResource(R.color.transparent);
            }
        } else {
            bottom_container_2.setVisibility(View.VISIBLE);
            favorCount = mActionListFavor.size();
            // For example, 6 favourites gives favorCount - 4 = 2, so slots 4 and 5 are live while
            // slots 6 and 7 turn transparent. A tap on those two still reaches the click listener,
            // which then closes the panel.
            for (int i = 0; i < 4; i++) {
                if (i < favorCount - 4) {
                    action_iv_container_list[i + 4].setOnTouchListener(onTouchListener);
                    action_iv_container_list[i + 4].setOnLongClickListener(onLongClickListener);
                    action_iv_container_list[i + 4].setBackgroundResource(R.drawable.control_item_bg);
                } else {
                    action_iv_container_list[i + 4].setOnTouchListener(null);
                    action_iv_container_list[i + 4].setOnLongClickListener(null);
                    action_iv_container_list[i + 4].setBackgroundResource(R.color.transparent);
                }
            }
        }

        // The picker highlight, track text and play/pause icon are taken from current state, so a
        // newly shown panel matches the device.
        setScreenTimeoutView(mController.getBrightnessController().getScreenTimeoutIndex());
        updateMusicText();
        updatePlayingState();
    }

    /**
     * Press feedback: grows the view to 106% over 200 ms with deceleration. Both calls drive the
     * same ViewPropertyAnimator, so X and Y scale together.
     */
    private void scaleOut(View view) {
        view.animate().scaleX(1.06f).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
        view.animate().scaleY(1.06f).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * Same as scaleOut but to a chosen scale. Values below 1 shrink the view, as the media buttons
     * do with 0.8.
     */
    private void scaleOut(View view, float scale) {
        view.animate().scaleX(scale).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
        view.animate().scaleY(scale).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * Dims a pressed view to 80% opacity. ControlTouchListener restores full opacity on release or
     * cancel.
     */
    private void alphaPressView(View view) {
        view.animate().alpha(0.8f).start();
    }

    /**
     * Cancels any press animation still running before bouncing back to normal size in 100 ms, so
     * a quick tap cannot finish in the enlarged state.
     */
    private void scaleIn(View view) {
        view.animate().cancel();
        view.animate().scaleX(1f).setDuration(100).setInterpolator(new BounceInterpolator()).start();
        view.animate().scaleY(1f).setDuration(100).setInterpolator(new BounceInterpolator()).start();
    }


    /**
     * Picks the entry slide by the service's bar position: from the left or right edge for side
     * bars, otherwise from the bottom.
     */
    private void setUpFinish() {
        Animation anim_slide_in_bottom = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_bottom_in);
        if (mContext.getDisplayPosition() == Constants.BAR_POSITION.LEFT) {
            anim_slide_in_bottom = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_left_in);
        } else if (mContext.getDisplayPosition() == Constants.BAR_POSITION.RIGHT) {
            anim_slide_in_bottom = AnimationUtils.loadAnimation(getContext(), R.anim.cc_slide_right_in);
        }
        root_view.startAnimation(anim_slide_in_bottom);
    }


    /**
     * Dismisses, then opens the app picker. FLAG_ACTIVITY_NEW_TASK is required because the
     * starting context is a service. The title and slot index travel as "all_app_title" and
     * "index_click".
     */
    private void startAllAppActivity(String strTitle, int index_click) {
        dismiss();
        Intent i = new Intent(mContext, ApplicationListActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("all_app_title", strTitle);
        i.putExtra("index_click", index_click);
        mContext.startActivity(i);
    }

    /**
     * Dismisses first, then asks the launch controller to start the given package and activity
     * class.
     */
    private void launchApp(String packagename, String className) {
        dismiss();
        mController.getLaunchAppController().launchApp(packagename,className);
    }

    /**
     * Routes both sliders by id. fromUser is ignored, so programmatic changes from initData take
     * the same path as drags.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            switch (seekBar.getId()) {
                case R.id.sb_brightness:
                    // Drawable levels run from 0 to 10000, so the fill scales from progress.
                    // Progress 50 of max 100 gives level 5000.
                    sb_Brightness_bg.getDrawable().setLevel((int) (10000f * progress / seekBar.getMax()));
                    mController.getBrightnessController().setBrightnessLevel(seekBar.getProgress());
                    int maxBrightness = seekBar.getMax();
                    // Icon thresholds, traced with max 100: 100 shows the full icon, 50 to 99 the
                    // _2 icon, 10 to 49 the _1 icon and 0 to 9 the _0 icon.
                    if (progress == maxBrightness) {
                        iv_brightness.setImageResource(R.drawable.ic_brightness);
                    } else if (progress >= maxBrightness / 2) {
                        iv_brightness.setImageResource(R.drawable.ic_brightness_2);
                    } else if (progress >= maxBrightness / 10) {
                        iv_brightness.setImageResource(R.drawable.ic_brightness_1);
                    } else if (progress >= 0) {
                        iv_brightness.setImageResource(R.drawable.ic_brightness_0);
                    }
                    break;
                case R.id.sb_volume:
                    sb_Volume_bg.getDrawable().setLevel((int) (10000f * progress / seekBar.getMax()));
                    // Passes raw slider progress, the same scale initData derived from the
                    // stream's current and max volume.
                    mController.getVolumeController().setVolumeMusic(progress);
                    int maxProgress = seekBar.getMax();
                    // With max 100, 200 / 3 = 66 and 100 / 3 = 33. Progress 66 or more shows full
                    // volume, 33 to 65 the _2 icon, 1 to 32 the _1 icon, and 0 mute.
                    if (progress >= maxProgress * 2 / 3) {
                        iv_volume.setImageResource(R.drawable.ic_volume);
                    } else if (progress >= maxProgress / 3) {
                        iv_volume.setImageResource(R.drawable.ic_volume_2);
                    } else if (progress > 0) {
                        iv_volume.setImageResource(R.drawable.ic_volume_1);
                    } else if (progress == 0) {
                        iv_volume.setImageResource(R.drawable.ic_volume_mute);
                    }
                    break;
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            View view = null;
            switch (seekBar.getId()) {
                case R.id.sb_brightness:
                    view = (View) sb_Brightness.getParent();
                    break;
                case R.id.sb_volume:
                    view = (View) sb_Volume.getParent();
                    break;
            }
            if (view != null)
                scaleOut(view);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            View view = null;
            switch (seekBar.getId()) {
                case R.id.sb_brightness:
                    view = (View) sb_Brightness.getParent();
                    break;
                case R.id.sb_volume:
                    view = (View) sb_Volume.getParent();
                    break;
            }
            if (view != null) {
                scaleIn(view);
            }
        }
    }

    /**
     * Gives every wired view press and release feedback. It also turns a tap on the background
     * views into closing the panel or leaving the picker.
     */
    class ControlTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            Log.e("TEST","ACTION TOUCH " + action);
            if (v.getId() == R.id.root_view_parent || v.getId() == R.id.root_view || v.getId() == R.id.cc_container) {
                if (action == MotionEvent.ACTION_DOWN) {
                    // Consuming ACTION_DOWN on the background makes the view receive the matching
                    // ACTION_UP below. Returning false would lose it.
                    return true;
                } else if (action == MotionEvent.ACTION_UP) {
                    // root_view is GONE only after the picker's fade-out has finished, so a
                    // background tap during that fade still closes the panel.
                    if (root_view.getVisibility() == View.VISIBLE) {
                        // The exit slide matches the bar position used for entry. Its end starts
                        // the wallpaper fade, whose end dismisses the dialog.
                        Animation anim_slide_out_bottom = anim_slide_out_botton;
                        if (mContext.getDisplayPosition() == Constants.BAR_POSITION.LEFT) {
                            anim_slide_out_bottom = anim_slide_out_left;
                        } else if (mContext.getDisplayPosition() == Constants.BAR_POSITION.RIGHT) {
                            anim_slide_out_bottom = anim_slide_out_right;
                        }
                        root_view.startAnimation(anim_slide_out_bottom);

                    } else {
                        backToMainControlCenter();
                    }
                }
            }

            // Press feedback differs by view: media buttons shrink to 0.8 at 60% opacity while the
            // enclosing card three levels up grows. The music card and top toggles grow their
            // grandparent and dim to 0.8.
            if (action == MotionEvent.ACTION_DOWN) {
                if (v.getId() == R.id.iv_play_container || v.getId() == R.id.iv_next_container || v.getId() == R.id.iv_previous_container) {
                    scaleOut((View) v.getParent().getParent().getParent());
                    scaleOut(v, 0.8f);
                    v.setAlpha(0.6f);
                } else if (v.getId() == R.id.music_top_cotainer || v.getId() == R.id.top_container_11
                        || v.getId() == R.id.top_container_12 || v.getId() == R.id.top_container_13
                        || v.getId() == R.id.top_container_14) {
                    scaleOut((View) v.getParent().getParent());
                    v.setAlpha(0.8f);
                } else if (v.getId() == R.id.tv_screen_timeout_1
                        || v.getId() == R.id.tv_screen_timeout_2
                        || v.getId() == R.id.tv_screen_timeout_3
                        || v.getId() == R.id.tv_screen_timeout_4
                        || v.getId() == R.id.tv_screen_timeout_5
                        || v.getId() == R.id.tv_screen_timeout_6) {
                    // Picker labels grow to 1.5 without dimming. top_container_2 grows without
                    // dimming, and every other view grows and dims.
                    scaleOut(v,1.5f);

                } else if (v.getId() == R.id.top_container_2) {
                    scaleOut(v);
                } else {
                    scaleOut(v);
                    alphaPressView(v);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (v.getId() == R.id.iv_play_container || v.getId() == R.id.iv_next_container || v.getId() == R.id.iv_previous_container) {
                    scaleIn((View) v.getParent().getParent().getParent());
                    scaleIn(v);
                } else if (v.getId() == R.id.music_top_cotainer || v.getId() == R.id.top_container_11
                        || v.getId() == R.id.top_container_12 || v.getId() == R.id.top_container_13
                        || v.getId() == R.id.top_container_14) {
                    scaleIn((View) v.getParent().getParent());
                } else if (v.getId() == R.id.tv_screen_timeout_1
                        || v.getId() == R.id.tv_screen_timeout_2
                        || v.getId() == R.id.tv_screen_timeout_3
                        || v.getId() == R.id.tv_screen_timeout_4
                        || v.getId() == R.id.tv_screen_timeout_5
                        || v.getId() == R.id.tv_screen_timeout_6) {
                    scaleIn(v);
                } else{
                    scaleIn(v);
                }
                v.setAlpha(1.0f);
            }
            // Returning false leaves the event to the view itself, so clicks and long clicks still
            // fire. The only exception is the background ACTION_DOWN consumed above.
            return false;
        }
    }


    /**
     * Chains the panel's view animations: any slide-out leads to the wallpaper fade, the fade's
     * end dismisses, and a picker exit hides the picker. Entry animations have no follow-up.
     */
    class animationListnerClick implements Animation.AnimationListener {
        public void onAnimationEnd(Animation animation) {
            if (animation == anim_fade_out) {
                dismiss();
            } else if (animation == anim_slide_out_botton
                    || animation == anim_slide_out_right
                    || animation == anim_slide_out_left) {
                // The wallpaper fades only after the panel has slid out, so the two steps run one
                // after another, not together.
                iv_wallpaper.startAnimation(anim_fade_out);
            } else if (animation == anim_screen_timeout_out_portrait
                    || animation == anim_screen_timeout_out_lanscape) {
                screen_timeout_cotainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Skips all work until initView has found the views. A null track name falls back to the
     * generic music label, while the artist is shown as returned.
     */
    public void updateMusicText() {
        if (tvMusicFirst != null && tvMusicSecond != null) {
            Log.d("TEST", "Music updateText " + mContext.getTrackItem().getTrackName() + " " + mContext.getTrackItem().getTrackArtis());
            if (mContext.getTrackItem().getTrackName() == null) {
                tvMusicFirst.setText(mContext.getString(R.string.str_music));
            } else {
                tvMusicFirst.setText(mContext.getTrackItem().getTrackName());
            }
            tvMusicSecond.setText(mContext.getTrackItem().getTrackArtis());
            tvMusicSecond.setSelected(true);
        }
    }

    /**
     * Shows pause while the service's track is playing and play otherwise. It uses ivPlay without
     * a null check, so it needs initView to have run.
     */
    public void updatePlayingState() {
        if (mContext.getTrackItem().isPlaying()) {
            ivPlay.setImageResource(R.drawable.ic_pause);
        } else {
            ivPlay.setImageResource(R.drawable.ic_play);
        }
    }


    /**
     * Runs on phones only. It removes itself on first call, so margins and slider sizes are set
     * once. On tablets it stays registered and does nothing on each layout pass.
     */
    class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onGlobalLayout() {
            Log.d("TEST", "onGlobalLayout");
            if (mContext.getResources().getBoolean(R.bool.isTablet) == false) {
                bottom_container_11.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Spacing is proportional to tile width. A 194 px tile gives an outer margin of
                // 194 / 9.7 = 20 px and a top-toggle margin of (int) 17.6 = 17 px.
                margin = (int) (bottom_container_11.getWidth() / 9.7f);
                int margin_top_item = (int) (bottom_container_11.getWidth() / 11f);
                Log.d("TEST", "onGlobalLayout " + margin + " " + margin_top_item);
                ((ViewGroup.MarginLayoutParams) bottom_container_11.getLayoutParams()).setMargins(margin, margin, margin, margin);
                ((ViewGroup.MarginLayoutParams) bottom_container_12.getLayoutParams()).setMargins(margin, margin, margin, margin);
                ((ViewGroup.MarginLayoutParams) bottom_container_13.getLayoutParams()).setMargins(margin, margin, margin, margin);
                ((ViewGroup.MarginLayoutParams) bottom_container_14.getLayoutParams()).setMargins(margin, margin, margin, margin);

                ((ViewGroup.MarginLayoutParams) bottom_container_21.getLayoutParams()).setMargins(margin, margin, margin, margin);
                ((ViewGroup.MarginLayoutParams) bottom_container_22.getLayoutParams()).setMargins(margin, margin, margin, margin);
                ((ViewGroup.MarginLayoutParams) bottom_container_23.getLayoutParams()).setMargins(margin, margin, margin, margin);
                ((ViewGroup.MarginLayoutParams) bottom_container_24.getLayoutParams()).setMargins(margin, margin, margin, margin);

                ((ViewGroup.MarginLayoutParams) top_container_1.getLayoutParams()).setMargins(margin, margin, margin, margin);
                ((ViewGroup.MarginLayoutParams) top_container_2.getLayoutParams()).setMargins(margin, margin, margin, margin);

                ((ViewGroup.MarginLayoutParams) center_container_11.getLayoutParams()).setMargins(margin, margin, margin, margin);
                ((ViewGroup.MarginLayoutParams) center_container_12.getLayoutParams()).setMargins(margin, margin, margin, margin);
                ((ViewGroup.MarginLayoutParams) center_container_13.getLayoutParams()).setMargins(margin, margin, margin, margin);
                ((ViewGroup.MarginLayoutParams) center_container_21.getLayoutParams()).setMargins(margin, margin, margin, margin);
                ((ViewGroup.MarginLayoutParams) center_container_22.getLayoutParams()).setMargins(margin, margin, margin, margin);

                ((ViewGroup.MarginLayoutParams) top_container_11.getLayoutParams()).setMargins(margin_top_item, margin_top_item, margin_top_item, margin_top_item);
                ((ViewGroup.MarginLayoutParams) top_container_12.getLayoutParams()).setMargins(margin_top_item, margin_top_item, margin_top_item, margin_top_item);
                ((ViewGroup.MarginLayoutParams) top_container_13.getLayoutParams()).setMargins(margin_top_item, margin_top_item, margin_top_item, margin_top_item);
                ((ViewGroup.MarginLayoutParams) top_container_14.getLayoutParams()).setMargins(margin_top_item, margin_top_item, margin_top_item, margin_top_item);




                // The top toggle group also gets inner padding of the top-item margin, on top of
                // the margins set on its children.
                top_container_1.setPadding(margin_top_item, margin_top_item, margin_top_item, margin_top_item);

                // Width and height are swapped: each slider's width takes center_container_21's
                // height and its height takes the container's width. Both sliders use that one
                // container's size.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sb_Brightness.getLayoutParams();
                layoutParams.height = center_container_21.getWidth();
                layoutParams.width = center_container_21.getHeight();
                sb_Brightness.setLayoutParams(layoutParams);

                layoutParams = (FrameLayout.LayoutParams) sb_Volume.getLayoutParams();
                layoutParams.height = center_container_21.getWidth();
                layoutParams.width = center_container_21.getHeight();
                sb_Volume.setLayoutParams(layoutParams);
            }
        }
    }


    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Fades the main panel to transparent; RootViewHideListener sets it GONE at the end, which is
     * the state ControlTouchListener checks. Meanwhile the picker is made visible and slides in.
     */
    private void openScreenTimeoutLayout() {
        root_view.animate()
                .alpha(0f)
                .setListener(new RootViewHideListener())
                .start();
        screen_timeout_cotainer.setVisibility(View.VISIBLE);
        // Tablets always use the landscape slide variant; phones pick the variant by current
        // orientation. backToMainControlCenter mirrors this choice for the exit.
        if (Utils.isTablet(mContext) || mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screen_timeout_cotainer.startAnimation(anim_screen_timeout_in_lanscape);
        } else {
            screen_timeout_cotainer.startAnimation(anim_screen_timeout_in_portrait);
        }
    }

    /**
     * Sets root_view GONE once its fade-out ends, so background taps then return to the main panel
     * instead of closing it.
     */
    class RootViewHideListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            root_view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Forces full opacity when the fade-in ends.
     */
    class RootViewShowListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            root_view.setAlpha(1f);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Reverses openScreenTimeoutLayout: root_view is made visible at zero opacity, then faded in,
     * while the picker slides out and animationListener hides it at the end of the slide.
     */
    private void backToMainControlCenter() {
        root_view.setAlpha(0f);
        root_view.setVisibility(View.VISIBLE);
        // ViewPropertyAnimator keeps its listener across animations, so setting
        // RootViewShowListener here also replaces the hide listener left by
        // openScreenTimeoutLayout. Otherwise the fade-in's end would set root_view GONE again.
        root_view.animate()
                .alpha(1f)
                .setListener(new RootViewShowListener())
                .start();
        if (Utils.isTablet(mContext) || mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screen_timeout_cotainer.startAnimation(anim_screen_timeout_out_lanscape);
        } else {
            screen_timeout_cotainer.startAnimation(anim_screen_timeout_out_portrait);
        }
    }

    /**
     * Highlights one label in bold at 20 sp and sets the rest regular at 17 sp. Index 2 highlights
     * the third label, and any index outside 0 to 5 highlights none.
     */
    public void setScreenTimeoutView(int index) {
        TextView[] tv_screen_timeouts = new TextView[]{tv_screentimeout_1, tv_screentimeout_2, tv_screentimeout_3,
                tv_screentimeout_4, tv_screentimeout_5, tv_screentimeout_6};

        for (int i = 0; i < tv_screen_timeouts.length; i++) {
            if (i == index) {
                tv_screen_timeouts[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tv_screen_timeouts[i].setTypeface(Utils.getTypefaceRobotoBold(mContext));
            } else {
                tv_screen_timeouts[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tv_screen_timeouts[i].setTypeface(Utils.getTypefaceRobotoRegular(mContext));
            }
        }
    }

    /**
     * Maps each favourite slot id to its index 0 to 7 and passes it to action(). Any other view
     * gives -1, which action() ignores.
     */
    class ActionLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            int index_click = -1;
            switch (v.getId()) {
                case R.id.bottom_container_11:
                    index_click = 0;
                    break;
                case R.id.bottom_container_12:
                    index_click = 1;
                    break;
                case R.id.bottom_container_13:
                    index_click = 2;
                    break;
                case R.id.bottom_container_14:
                    index_click = 3;
                    break;
                case R.id.bottom_container_21:
                    index_click = 4;
                    break;
                case R.id.bottom_container_22:
                    index_click = 5;
                    break;
                case R.id.bottom_container_23:
                    index_click = 6;
                    break;
                case R.id.bottom_container_24:
                    index_click = 7;
                    break;
            }
            action(index_click);
            // Returns false, so the long press is not reported as consumed.
            return false;
        }
    }

    /**
     * Handles every click wired to the shared listener. Toggles, media and picker labels act in
     * their own case. Favourite slots only set index_click, and the code after the switch runs the
     * slot's favourite.
     */
    class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int index_click = -1;
            switch (v.getId()) {
                case R.id.top_container_11:
                    // The airplane tile does not toggle anything itself; it opens the airplane
                    // settings through the controller and closes the panel.
                    mController.getAirPlaneModeController().gotoAirplaneSetting();
                    dismiss();
                    break;
                case R.id.top_container_12:
                    // The icon is set to the inverse of the state read before toggling, so it
                    // shows the new state without reading the state again.
                    iv_top_12.setImageLevel(mController.isAutoSync() ? 0 : 1);
                    mController.setAutoSync();
                    break;
                case R.id.top_container_13:
                    // The Wi-Fi level is flipped from the current 1 or 0 before switchWifi toggles
                    // the radio.
                    iv_top_13.setImageLevel(mController.getWifiController().isWifiEnable() == 1 ? 0 : 1);
                    mController.getWifiController().switchWifi();
                    break;
                case R.id.top_container_14:
                    // The target Bluetooth state is computed once and used for both the icon and
                    // the controller call, so the two cannot disagree.
                    int bluetooth = mController.getBlueToothController().isBluetoothEnable() == 1 ? 0 : 1;
                    iv_top_14.setImageLevel(bluetooth);
                    mController.getBlueToothController().setBluetooth(bluetooth);
                    break;

                case R.id.center_container_11:
                    // Under the inverse mapping used by initData, showing the old state as the
                    // level already shows the new state. A locked-to-enabled change plays a shake,
                    // the reverse a full turn.
                    int isRote = mController.getRotateController().isRotate();
                    iv_center_11.setImageLevel(isRote);
                    iv_rote_circle.setImageLevel(isRote);
                    if (isRote == 1) {

                        iv_rote_circle.clearAnimation();
                        iv_rote_circle.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rote_shake));
                    } else {

                        iv_rote_circle.clearAnimation();
                        iv_rote_circle.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rote_360));
                    }
                    iv_center_11.clearAnimation();
                    iv_center_11.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rote_shake_in));
                    // The new setting is the inverse of the current one. It is read again, after
                    // the animations, from the same controller.
                    mController.getRotateController().setRotateSetting( mController.getRotateController().isRotate()==1?0:1);

                    break;

                case R.id.center_container_12:
                    // Unlike the other toggles, do-not-disturb is toggled first and its icon is
                    // then read from the new state.
                    mController.getDisturbModeController().toggleDisturbMode();
                    iv_center_12.setImageLevel(mController.getDisturbModeController().isSlient()?1:0);

                    break;

                case R.id.center_container_13:
                    // Opens the screen-timeout picker over the main panel. The panel stays open
                    // until a label or a background tap.
                    openScreenTimeoutLayout();
                    break;

                case R.id.bottom_container_11:
                    index_click = 0;
                    break;

                case R.id.bottom_container_12:
                    index_click = 1;
                    ActionItem actionItem = mActionListFavor.get(index_click);
                    Log.e("package","" + actionItem.getPackageName());
                    if(actionItem.getPackageName()==null || actionItem.getPackageName().isEmpty()){
                        startAllAppActivity("Clock", index_click);
                    }else{
                        launchApp(actionItem.getPackageName(),actionItem.getActivityLaunch());
                    }
                    return;
                case R.id.bottom_container_13:
                    index_click = 2;
                    break;
                case R.id.bottom_container_14:
                    index_click = 3;
                    break;
                case R.id.bottom_container_21:
                    index_click = 4;
                    break;
                case R.id.bottom_container_22:
                    index_click = 5;
                    break;
                case R.id.bottom_container_23:
                    index_click = 6;
                    break;
                case R.id.bottom_container_24:
                    index_click = 7;
                    break;

                case R.id.music_top_cotainer:
                    // On API 21 and later, the player of the current track is opened when its
                    // package is known. Otherwise the stored "music_app_package" is used. With
                    // neither, nothing happens and the panel stays open.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        mContext.getTrackItem().getTrackPackage() != null && !mContext.getTrackItem().getTrackPackage().isEmpty()) {
                        mController.getLaunchAppController().launchApp(mContext.getTrackItem().getTrackPackage());
                        dismiss();
                    }else {
                        String mediaPlayack = AppPreferencesUtils.getInstance(mContext).getString("music_app_package","");
                        if (mediaPlayack != null && !mediaPlayack.isEmpty()) {
                            mController.getLaunchAppController().launchApp(mediaPlayack);
                            dismiss();
                        }
                    }
                    break;
                case R.id.iv_play_container:
                    // Media buttons send key codes through the service's music controller and
                    // leave the panel open. The play icon is not changed here.
                    mContext.getMusicController().sendKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                    break;
                case R.id.iv_next_container:
                    mContext.getMusicController().sendKeyCode(KeyEvent.KEYCODE_MEDIA_NEXT);
                    break;
                case R.id.iv_previous_container:
                    mContext.getMusicController().sendKeyCode(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    break;

                case R.id.tv_screen_timeout_1:
                    // Each label stores its index 0 to 5 as the timeout, returns to the main panel
                    // and moves the highlight to the chosen label.
                    mController.getBrightnessController().setScreenTimeout(0);
                    backToMainControlCenter();
                    setScreenTimeoutView(0);
                    break;
                case R.id.tv_screen_timeout_2:
                    mController.getBrightnessController().setScreenTimeout(1);
                    backToMainControlCenter();
                    setScreenTimeoutView(1);
                    break;
                case R.id.tv_screen_timeout_3:
                    mController.getBrightnessController().setScreenTimeout(2);
                    backToMainControlCenter();
                    setScreenTimeoutView(2);
                    break;
                case R.id.tv_screen_timeout_4:
                    mController.getBrightnessController().setScreenTimeout(3);
                    backToMainControlCenter();
                    setScreenTimeoutView(3);
                    break;
                case R.id.tv_screen_timeout_5:
                    mController.getBrightnessController().setScreenTimeout(4);
                    backToMainControlCenter();
                    setScreenTimeoutView(4);
                    break;
                case R.id.tv_screen_timeout_6:
                    mController.getBrightnessController().setScreenTimeout(5);
                    backToMainControlCenter();
                    setScreenTimeoutView(5);
                    break;

            }
            // An index_click of -1 passes this test, since a size is never negative, and is then
            // dropped by the inner check. Only a favourite slot at or past the list size reaches
            // the else branch. For example, with 3 favourites a tap on slot 3 closes the panel.
            if (index_click == 1 || index_click < mActionListFavor.size()) {
                if(index_click != -1 ) {
                    if (mActionListFavor.size() >= index_click) {
                        ActionItem actionItem = mActionListFavor.get(index_click);
                        int action=0;
                        String packagename=null;
                        String classname=null;
                        // Any exception while reading the item opens the clock picker for the
                        // slot. action, packagename and classname keep their defaults of 0, null
                        // and null, and the switch below still runs.
                        try {
                            action = actionItem.getAction();
                            packagename = actionItem.getPackageName();
                            classname = actionItem.getActivityLaunch();
                        }
                        catch(Exception e){
                            Log.e("error",""+e);
                            startAllAppActivity("Clock", index_click);
                        }
                        switch (action) {
                            // A clock favourite with no package chosen opens the picker; once one
                            // is chosen it launches directly. The calculator case below follows
                            // the same rule.
                            case ACTION.CLOCK_KEY:
                                Log.e("clock",""+packagename);
                                if(packagename==null || packagename.isEmpty()){
                                    startAllAppActivity("Clock", index_click);
                                }else{
                                    launchApp(packagename,classname);
                                }
                                break;
                            case ACTION.FLASHLIGHT_KEY:
                                // Devices without a camera flash ignore the flashlight tile
                                // entirely; neither its icon nor its background changes.
                                boolean hasFlash = MainContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                                if (hasFlash) {

                                    // Toggles the torch and swaps the tile's background and icon
                                    // once the torch has changed. Below API 23, where camera2 has
                                    // no torch, the flashlight controller is used instead.
                                    if (flashLightStatus) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            flashLightOff();
                                        } else {
                                            boolean isFlashOn = mController.getFlashlightController().isFlashOn();
                                            mController.getFlashlightController().setFlashlight(!isFlashOn);
                                            flashLightStatus = mController.getFlashlightController().isFlashOn();
                                        }
                                        // If the torch is still on after the attempt, the tile
                                        // keeps its lit look.
                                        if (flashLightStatus)
                                            break;
                                        v.setBackgroundResource(R.drawable.control_item_bg);
                                        action_iv_list[index_click].setImageResource(R.drawable.ic_flash);
                                        action_iv_list[index_click].getDrawable().setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                    } else {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            flashLightOn();
                                        } else {
                                            mController.getFlashlightController().setFlashlight(true);
                                            flashLightStatus = mController.getFlashlightController().isFlashOn();
                                            // On the pre-API-23 path the white tint is applied
                                            // before the result is checked, so a failed turn-on
                                            // leaves the icon tinted white but otherwise
                                            // unchanged.
                                            action_iv_list[index_click].getDrawable().setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                        }
                                        if (!flashLightStatus)
                                            break;
                                        // A lit torch gets a white tile and a tinted flash-on
                                        // icon. v is the tapped slot container, so the background
                                        // change lands on that slot.
                                        v.setBackgroundResource(R.drawable.control_item_bg_white);
                                        action_iv_list[index_click].setImageResource(R.drawable.ic_flash_on);
                                        action_iv_list[index_click].getDrawable().setColorFilter(mContext.getResources().getColor(R.color.icon_flash_on), PorterDuff.Mode.SRC_ATOP);
                                    }
                                }
                                break;
                            case ACTION.SCREENSHOT_KEY:
                                // The panel is dismissed before the screenshot activity starts.
                                // The new-task flag is needed because the context is a service.
                                dismiss();
                                Intent intentScreenshot = new Intent(mContext, TakeScreenShotActivity.class);
                                intentScreenshot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intentScreenshot);
                                break;
                            case ACTION.CALCULATOR_KEY:
                                if(packagename==null || packagename.isEmpty()){
                                    startAllAppActivity("Calculator", index_click);
                                }else{
                                    launchApp(packagename,classname);
                                }
                                break;
                            case ACTION.CAMERA_KEY:
                                // A camera favourite with no chosen package opens the default
                                // camera instead of the picker, unlike clock and calculator.
                                if(packagename==null || packagename.isEmpty()){
                                    dismiss();
                                    Utils.openDefaultCamera(mContext);
                                }else{
                                    launchApp(packagename,classname);
                                }
                                break;
                            case ACTION.LAUNCH_APP_KEY:
                                // LAUNCH_APP_KEY does nothing until a package has been chosen.
                                if(packagename!=null && !packagename.isEmpty()){
                                    launchApp(packagename,classname);
                                }
                                break;
                        }

                    }
                }
            } else {
                // The slide-out always uses the bottom variant here, whatever the bar position.
                // Its end starts the wallpaper fade and then dismisses the dialog.
                root_view.startAnimation(anim_slide_out_botton);

            }

        }
    }
}
