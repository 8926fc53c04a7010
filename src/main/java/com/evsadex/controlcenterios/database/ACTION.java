/*
 * Defines the integer keys that identify each action, builds shared ActionItem objects for five of
 * them, and maps nine gesture action keys to display labels. init must run first: it stores the
 * Context that getDrawableByID uses to load icons and fills the static ActionItem fields, which
 * getActionList then gathers into a list. key_action_arr and getActionMap cover the same nine
 * keys, the array giving a fixed order and the map giving each key its label.
 */
package com.evsadex.controlcenterios.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.models.ActionItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lint suppression covers getActionMap, which uses a HashMap with Integer keys.
 */
@SuppressLint("UseSparseArrays")
public class ACTION {


    /**
     * Keys run from 1000 to 1031 with no gaps, so each action key is distinct; LAUNCH_APP_KEY at
     * 2000 sits apart from that range.
     */
    public static final int CLOCK_KEY = 1000;
    public static final int CALCULATOR_KEY = 1001;
    public static final int LOCK_KEY = 1002;
    public static final int FAVOR_KEY = 1003;
    public static final int LOCATION_KEY = 1004;
    public static final int WIFI_KEY = 1005;
    public static final int AIRPLANE_KEY = 1006;
    public static final int BLUETOOTH_KEY = 1007;
    public static final int ROTE_KEY = 1008;
    public static final int CLEAN_RAM_KEY = 1009;
    public static final int FLASHLIGHT_KEY = 1010;
    public static final int BACK_SETTING_KEY = 1011;
    public static final int SOUND_MODE_KEY = 1012;
    public static final int ADD_APP_KEY = 1013;
    public static final int BACK_FAVOR_KEY = 1014;
    public static final int VOLUME_UP_KEY = 1015;
    public static final int VOLUME_DOWN_KEY = 1016;
    public static final int BRIGHT_KEY = 1017;
    public static final int NOTIFICATION_KEY = 1018;
    public static final int RECENT_KEY = 1019;
    public static final int APP_DRAWER_KEY = 1020;
    public static final int SCREENSHOT_KEY = 1021;
    public static final int BACK_ACTION_KEY = 1022;
    public static final int POWER_KEY = 1023;
    public static final int SOUND_KEY = 1024;
    public static final int MOBILE_DATA_KEY = 1025;
    public static final int SHOW_PANEL_KEY = 1026;
    public static final int HIDE_BUTTON_KEY = 1027;
    public static final int CAMERA_KEY = 1028;


    public static final int DO_NOTHING_KEY = 1029;
    public static final int HOME_KEY = 1030;
    public static final int QUICK_SETTING_KEY = 1031;
    public static final int LAUNCH_APP_KEY = 2000;


    /**
     * Set only by init and null until then, so getDrawableByID and any icon loading depend on init
     * having run.
     */
    private static Context mContext;
    public static ActionItem CALCULATOR = null;
    public static ActionItem CAMERA = null;
    public static ActionItem CLOCK = null;
    public static ActionItem FLASHLIGHT = null;
    public static ActionItem NONE = null;
    public static ActionItem SCREENSHOT = null;


    /**
     * Holds the same nine keys as getActionMap, in the same order; a HashMap keeps no order, so
     * this array is what fixes their sequence.
     */
    public static int key_action_arr[] = {
            DO_NOTHING_KEY, SHOW_PANEL_KEY,
            HOME_KEY, RECENT_KEY,    BACK_ACTION_KEY,
            NOTIFICATION_KEY, QUICK_SETTING_KEY,POWER_KEY, SCREENSHOT_KEY,};


    /**
     * Each call replaces all five ActionItem fields with new objects, so items fetched earlier are
     * no longer the ones held here.
     */
    public static void init(Context context) {
        mContext = context;
        FLASHLIGHT = new ActionItem(ACTION.FLASHLIGHT_KEY, "Flashlight", getDrawableByID(R.drawable.level_list_flashlight));
        CLOCK = new ActionItem(ACTION.CLOCK_KEY, "Clock", getDrawableByID(R.drawable.ic_clock));
        CALCULATOR = new ActionItem(ACTION.CALCULATOR_KEY, "Calculator", getDrawableByID(R.drawable.ic_calculator));
        CAMERA = new ActionItem(ACTION.CAMERA_KEY, "Camera", getDrawableByID(R.drawable.ic_camera));
        SCREENSHOT = new ActionItem(ACTION.SCREENSHOT_KEY, "Screenshot", getDrawableByID(R.drawable.ic_screenshot));
    }


    /**
     * Returns a new list on each call, holding the shared items in the order flashlight, clock,
     * calculator, camera, screenshot; before init every entry is null.
     */
    public static ArrayList<ActionItem> getActionList() {
        ArrayList<ActionItem> actionMap = new ArrayList<>();
        actionMap.add(FLASHLIGHT);
        actionMap.add(CLOCK);
        actionMap.add(CALCULATOR);
        actionMap.add(CAMERA);
        actionMap.add(SCREENSHOT);

        return actionMap;
    }

    public static Drawable getDrawableByID(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }




    /**
     * Builds a fresh map on each call, so a caller's changes do not carry over to later calls.
     */
    public static HashMap<Integer, String> getActionMap() {
        HashMap<Integer, String> actionMap = new HashMap<>();
        actionMap.put(DO_NOTHING_KEY, "None");
        actionMap.put(SHOW_PANEL_KEY, "Show X Penal");
        actionMap.put(HOME_KEY, "Home");
        actionMap.put(RECENT_KEY, "Recent");
        actionMap.put(BACK_ACTION_KEY, "Back");
        actionMap.put(NOTIFICATION_KEY, "Pull down notification");
        actionMap.put(QUICK_SETTING_KEY, "Quick setting");
        actionMap.put(POWER_KEY, "Power menu");
        actionMap.put(SCREENSHOT_KEY, "Screenshot");
        return actionMap;
    }

}
