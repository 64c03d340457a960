package com.velbevik.helpers.intents;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.lybianspider.guide.benghazi.R;

public final class IntentLauncher {

    private IntentLauncher() {
    }

    /**
     * Starts the intent; when no app takes it, says so instead of crashing.
     */
    public static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.No_application_found, Toast.LENGTH_LONG).show();
        }
    }
}
