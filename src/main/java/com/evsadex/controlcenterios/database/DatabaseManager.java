/*
 * Keeps the wallpaper and its blurred copy as two text columns of one row in tbl_data, found by
 * the fixed _id 123. initWallpaper must insert that row first: the update methods only change an
 * existing row, and the getters fall back to an empty string when the row is absent. Writes keep
 * their handle in the database field, which CloseDB closes, while reads fetch a readable handle
 * each time.
 */
package com.evsadex.controlcenterios.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.util.Log;

public class DatabaseManager {

    private static DatabaseManager instance;
    /**
     * Every query and update targets this _id, passed as the string "123" in the selection
     * arguments.
     */
    private static final int DATA_ID = 123;

    private SQLiteDatabase database;

    private DatabaseOpenHelper databaseHelper;

    /**
     * The first call creates the instance from the given context; later calls return that instance
     * and ignore their argument.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    private DatabaseManager(Context context) {
        databaseHelper = new DatabaseOpenHelper(context);
    }


    /**
     * Inserts the row with both columns empty; insertOrThrow raises an exception if the insert
     * fails instead of returning -1.
     */
    public void initWallpaper() {
        database = databaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DatabaseConstant.CL_ID, DATA_ID);
        cv.put(DatabaseConstant.CL_WALLPAPER, "");
        cv.put(DatabaseConstant.CL_WALLPAPER_BLUR, "");
        database.insertOrThrow(DatabaseConstant.TB_DATA, null, cv);
    }

    public String getWallpaper() {
        Log.d("BACKGROUND","Image get");
        String image = "";
        Cursor cursor = databaseHelper.getReadableDatabase().rawQuery("SELECT  * FROM " + DatabaseConstant.TB_DATA + " WHERE " + DatabaseConstant.CL_ID + " =? ", new String[]{DATA_ID + ""});
        // With no matching row, the method returns the empty string it started with.
        if (cursor.moveToFirst()) {
            int imageIndex = cursor.getColumnIndex(DatabaseConstant.CL_WALLPAPER);
            image = cursor.getString(imageIndex);
        } else {
            Log.d("BACKGROUND","Fail");
            // There is no wallpaper
        }
        cursor.close();
        return image;
    }

    public String getWallpaperBlur() {
        Log.d("BACKGROUND","Image getblur");
        String image = "";
        Cursor cursor = databaseHelper.getReadableDatabase().rawQuery("SELECT  * FROM " + DatabaseConstant.TB_DATA + " WHERE " + DatabaseConstant.CL_ID + " =? ", new String[]{DATA_ID + ""});
        if (cursor.moveToFirst()) {
            int imageIndex = cursor.getColumnIndex(DatabaseConstant.CL_WALLPAPER_BLUR);
            image = cursor.getString(imageIndex);
        } else {
            // There is no wallpaper
            Log.d("BACKGROUND","Fail");
        }
        cursor.close();
        return image;
    }

    /**
     * The image must not be null, because its length is logged before the write. With no row for
     * _id 123 the update changes nothing and still logs OK.
     */
    public void updateWallpaper(String image) {
        Log.d("BACKGROUND","Image update " + image.length());
        database = databaseHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(DatabaseConstant.CL_WALLPAPER, image);

        try {
            database.update(DatabaseConstant.TB_DATA, cv, DatabaseConstant.CL_ID + " =?", new String[]{DATA_ID + ""});
            Log.d("BACKGROUND","OK");
        } catch (SQLiteReadOnlyDatabaseException e) {
            Log.e("BACKGROUND","Image " + e.toString());
        }
    }

    public void updateWallpaperBlur(String image) {
        Log.d("BACKGROUND","Image update blur");
        database = databaseHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(DatabaseConstant.CL_WALLPAPER_BLUR, image);

        try {
            database.update(DatabaseConstant.TB_DATA, cv, DatabaseConstant.CL_ID + " =?", new String[]{DATA_ID + ""});
            Log.d("BACKGROUND","OK");
        } catch (SQLiteReadOnlyDatabaseException e) {
            Log.e("BACKGROUND","Image blur " + e.toString());
        }
    }


    /**
     * Closes only the handle stored by the write methods; the getters close their own cursors.
     */
    public void CloseDB() {
        if (database != null && database.isOpen())
            database.close();
    }
}
