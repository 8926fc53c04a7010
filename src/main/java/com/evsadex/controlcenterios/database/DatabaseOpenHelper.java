/*
 * Creates tbl_data with an integer id and two text columns when the database file is first made,
 * and rebuilds it from scratch when DB_VERSION rises.
 */
package com.evsadex.controlcenterios.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class for the database that stores the wallpaper
 * and its blurred version.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context) {
        super(context, DatabaseConstant.DB_NAME, null, DatabaseConstant.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "CREATE TABLE " + DatabaseConstant.TB_DATA +
                "(" + DatabaseConstant.CL_ID + " INT, " +
                DatabaseConstant.CL_WALLPAPER + " TEXT, " +
                DatabaseConstant.CL_WALLPAPER_BLUR + " TEXT" +
                ")";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored row, so both wallpapers must be set again after
        // an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseConstant.TB_DATA);
        onCreate(db);
    }
}
