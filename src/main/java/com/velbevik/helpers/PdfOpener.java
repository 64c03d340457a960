package com.velbevik.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velbevik.helpers.intents.IntentLauncher;

public final class PdfOpener {

    private PdfOpener() {
    }

    /**
     * Hands the PDF at this URL to a PDF viewer.
     */
    public static void open(Activity activity, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        IntentLauncher.start(activity, intent);
    }
}
