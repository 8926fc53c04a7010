/*
 * Holds the SQLite file name, schema version, and table and column names shared by
 * DatabaseOpenHelper and DatabaseManager, along with animation speed codes and default setting
 * values.
 */
package com.evsadex.controlcenterios.database;

public class DatabaseConstant {
    public static final String DB_NAME = "CC_DataBase.db";
    /**
     * Raising this makes DatabaseOpenHelper.onUpgrade drop and recreate tbl_data, which loses any
     * stored wallpaper strings.
     */
    public static final int DB_VERSION = 1;
    public static final String TB_DATA = "tbl_data";

    public static final String CL_ID = "_id";
    public static final String CL_WALLPAPER = "wallpaper";
    public static final String CL_WALLPAPER_BLUR = "wallpaper_blur";


    public static final int ANIM_SMOOTH = 1;
    public static final int ANIM_NORMAL = 2;
    public static final int ANIM_QUICK = 3;

    // Default settings
    public static final int DEFAULT_MARGIN = 50;
    public static final int DEFAULT_COLOR = 50;
    public static final boolean DEFAULT_VIBRATION = true;
    public static final int DEFAULT_VIBRATION_STRENGTH = 50;
    public static final boolean DEFAULT_HIDE_IN_FULL_SCREEN = true;
    public static final boolean DEFAULT_SHADOW = true;
    public static final int DEFAULT_WIDTH = 50;
    public static final int DEFAULT_HEIGHT = 50;


}
