package com.velbevik.tools;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velbevik.helpers.PdfOpener;
import com.velbevik.helpers.intents.IntentLauncher;
import com.velbevik.view.BaseMtripActivity;

public final class AppUtils {
    private static final String TAG = "AppUtils";

    private AppUtils() {
    }

    /**
     * Logs the exception. No crash-report service is part of this project, so it is logged
     * whether or not it is to be reported.
     */
    public static void logException(Exception exception, boolean report) {
        Log.e(TAG, String.valueOf(exception.getMessage()), exception);
    }

    /**
     * Hands a link that a WebView cannot show (a scheme other than http, https or file, or a PDF)
     * to another app and returns true; returns false for a web page.
     */
    public static boolean handleUrl(String url, BaseMtripActivity activity, int requestCode) {
        if (url.endsWith(".pdf")) {
            PdfOpener.open(activity, url);
            return true;
        }
        final Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
            return false;
        }
        IntentLauncher.start(activity, new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }
}
