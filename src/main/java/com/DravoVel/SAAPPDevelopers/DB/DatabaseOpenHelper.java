/*
 * Opens mylinks.db at version 1 through SQLiteAssetHelper, which copies the database packaged in
 * the app's assets on first use.
 */
package com.DravoVel.SAAPPDevelopers.DB;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {

    public static final String DATABASE_NAME = "mylinks.db";
    public static final int DATABASE_VERSION = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
