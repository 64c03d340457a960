/*
 * Keeps one helper per process over the guide.db SQLite file; onCreate builds the poi and
 * transport tables the first time the file is opened, and Poi.getDescriptionUrl and
 * CopyTravelInfoDialog then read rows from them by id.
 */
package com.velbevik.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the POIs and the transports of the guide.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "guide.db";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads cannot both see null and each build a helper; the
     * application context is stored, not the caller's activity.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE poi (id INTEGER PRIMARY KEY, description_url TEXT)");
        db.execSQL("CREATE TABLE transport (id INTEGER PRIMARY KEY, travel_info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
