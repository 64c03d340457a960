package com.velbevik.tools;

import android.util.Log;

/**
 * Screen tracking. No analytics service is part of this project: the screen name is logged.
 */
public final class Tracker {
    private static final String TAG = "Tracker";

    private Tracker() {
    }

    public static void trackScreen(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }
}
