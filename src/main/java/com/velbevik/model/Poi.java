package com.velbevik.model;

import android.database.Cursor;

import com.velbevik.dao.DatabaseHelper;

/**
 * A point of interest of the guide.
 */
public final class Poi {

    private Poi() {
    }

    /**
     * The URL of the POI's description page, or null when the POI is not in the database.
     */
    public static String getDescriptionUrl(int poiId, DatabaseHelper helper) {
        final Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT description_url FROM poi WHERE id = ?", new String[] {String.valueOf(poiId)});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
