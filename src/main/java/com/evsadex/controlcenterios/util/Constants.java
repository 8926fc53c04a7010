/*
 * Collects the app-wide constants, with each nested interface acting as a plain namespace. It
 * holds package names, AdMob identifiers and a notification id. It also holds the intent actions
 * and extras, defaults for the bar's look and gestures, the preference keys used with
 * AppPreferencesUtils, and the bar position codes. Fields in the interfaces are implicitly public
 * static final. The top-level strings other than ATT_IOS_PKG are not final, so code can reassign
 * them at run time.
 */
package com.evsadex.controlcenterios.util;

import android.graphics.Color;

public class Constants {
    public static final String ATT_IOS_PKG = "com.team.assistivetouch.easytouch";
    public static String PACKAGE_NAME = "com.evsadex.controlcenterios";
    public static String ADMOB_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static String ADMOB_FULL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String ADMOB_FULL_START = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String ADMOB_NATIVE = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public interface NOTIFICATION_ID {
        public static int FOREGROUND_SERVICE = 101;
    }

    /**
     * The literal strings, not the constant names, travel in the Intent. AppUtils sends
     * UPDATE_DATA_ACTION and UPDATE_WALLPAPER to ControlCenterService.
     */
    public interface INTENT_ACTION {
        String STARTFOREGROUND_ACTION = "com.cc.foregroundservice.action.startforeground";
        String STOPFOREGROUND_ACTION = "com.cc.foregroundservice.action.stopforeground";
        String UPDATE_DATA_ACTION = "com.cc.foregroundservice.action.updatedata";
        String UPDATE_WALLPAPER = "com.cc.foregroundservice.action.updatewallapper";

        String SHOW_CONTROL_CENTER_ACTION = "com.controlcenter.action.show";
    }

    public interface INTENT_EXTRA {
        String ALL_APP_TITLE = "all_app_title";
        String ALL_APP_INDEX_CLICK = "index_click";
    }

    /**
     * The action defaults are int codes whose meaning lies with the code that reads them. Click,
     * long press and double share one code, and swipe has another.
     */
    public interface DEFALT_VALUE {
        boolean DEFAULT_VIBRATION = true;
        int DEFAULT_VIBRATION_STRENGTH = 50;
        int DEFAULT_ACTION_CLICK = 1029;
        int DEFAULT_ACTION_LONG = 1029;
        int DEFAULT_ACTION_SWIPE = 1026;
        int DEFAULT_ACTION_DOUBLE = 1029;

        int DEFAULT_HEIGHT = 25;
        int DEFAULT_WIDTH = 60;
        int DEFAULT_MARGIN = 5;
        int DEFAULT_OPACITY = 50;
        /**
         * Runs once when the interface is initialized; a six-digit hex string gets full alpha, so
         * this is the ARGB int 0xFFAAAAAA.
         */
        int DEFAULT_COLOR = Color.parseColor("#aaaaaa");
        boolean DEFAULT_SHADOW = true;
        boolean DEFAULT_HIDE_IN_FULL_SCREEN = false;

        String DEFAULT_APP = "";
    }

    /**
     * Constant names and their stored strings often differ: ACTION_SWIPE stores "action_up" and
     * ACTION_DOUBLE stores "action_left". The strings are the actual keys, so changing one stops
     * earlier stored values from being found.
     */
    public interface DATA_KEY {
        //action_data
        String ACTION_CLICK = "action_down";
        String ACTION_LONG_PRESS = "action_long_click";
        String ACTION_SWIPE = "action_up";
        String ACTION_DOUBLE = "action_left";

        String ACTION_ONECLICK = "action_oneclick";
        String ACTION_DOUBLECLICK = "action_doubleclick";
        String ACTION_LONGCLICK = "action_longclick";

        String APP_ACT_DOUBLE="app_activity_left";
        String APP_ACT_CLICK="app_activity_down";
        String APP_ACT_LONG="app_activity_long";
        String APP_ACT_SWIPE="app_activity_up";

        String APP_ACT_ONE_CLICK = "app_activity_one_click";
        String APP_ACT_DOUBLE_CLICK = "app_activity_double_lick";
        String APP_ACT_LONG_CLICK = "app_activity_long_click";

        String APP_PKG_DOUBLE="app_left";
        String APP_PKG_CLICK="app_down";
        String APP_PKG_LONG="app_long";
        String APP_PKG_SWIPE="app_up";

        String APP_PKG_ONE_CLICK = "app_one_click";
        String APP_PKG_DOUBLE_CLICK = "app_double_click";
        String APP_PKG_LONG_CLICK = "app_long_click";

        // SHOW ICON
        String SHOW_ICON_EXTRA="is_show_icon";

        // is selected action click
        String IS_UNLOCK_ACTION_SWIPE="is_swipe_up";
        String IS_UNLOCK_ACTION_SWIPE_LEFT="is_swipe_left";
        String IS_UNLOCK_ACTION_SWIPE_RIGHT="is_swipe_right";
        /**
         * IS_UNLOCK_ACTION_SWIPE_UP stores "is_long_press" and shares no key with
         * IS_UNLOCK_ACTION_SWIPE, which stores "is_swipe_up".
         */
        String IS_UNLOCK_ACTION_SWIPE_UP="is_long_press";

        String IS_UNLOCK_ACTION_ONECLICIK="is_oneclick";
        String IS_UNLOCK_ACTION_DOUBLECLICK="is_doubleclick";
        String IS_UNLOCK_ACTION_LONGCLICK="is_longclick";

        // position
        String POSITION_KEY = "bar_position";

        String IS_ENABLE_KEY = "is_enable";
        String IS_NOTIFICATION_KEY = "is_notification";

        //vip
        String VIP_KEY = "is_premium";

        String MUSIC_APP_PKG = "music_app_package";
        String MUSIC_APP_ACT = "music_app_activity";
        String MUSIC_APP_NAME = "music_app_name";

        String LAUNCH_TIME_KEY = "lauch_time";

        String VIBRATION = "vibration";
        String VIBRATION_STRENGTH = "vibration_strength";

        //app key
        String LIST_KEY_APP = "list_key_app";

        //is lock screen
        String IS_LOCK_SCREEN_KEY = "is_lock_screen";
        //Background
        String BACKGROUND = "back_ground";
        String BACKGROUND_BLUR = "back_ground_blur";

        String FB_ADS_KEY = "fb_ads";
        String COLOR = "color";
        String WIDTH = "bar_width";
        String IS_CUSTOM_WALLPAPER = "is_custom";
        String HEIGHT = "bar_height";
        String IS_BLUR = "is_blur";

        String MARGIN = "margin";
        String OPACITY = "opacity";
        String IS_SELECTED = "is_select";
        String SHADOW = "shadow";
        String HIDE_IN_FULL_SCREEN = "hide_in_full_screen";
    }

    /**
     * BOTTOM is 0, the default value of a Java int field, so an int position that is never
     * assigned reads as bottom.
     */
    public interface BAR_POSITION {
        int BOTTOM = 0;
        int LEFT = 1;
        int RIGHT = 2;
    }

}
