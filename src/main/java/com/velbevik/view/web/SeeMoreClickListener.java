package com.velbevik.view.web;

import android.view.View;

import com.lybianspider.guide.benghazi.R;
import com.velbevik.ExternalNavigator;
import com.velbevik.helpers.FileStorage;

import java.util.Locale;

/**
 * Opens the page found by WebViewDescriptionActivity in an in-app web view.
 */
final class SeeMoreClickListener implements View.OnClickListener {

    private final WebViewDescriptionActivity outerActivity;
    private final boolean withDownload;
    private final String url;

    public SeeMoreClickListener(WebViewDescriptionActivity outerActivity, boolean withDownload, String url) {
        this.outerActivity = outerActivity;
        this.withDownload = withDownload;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (withDownload) {
                // A remote page needs connectivity. isOnline is given the message to show when
                // offline.
                if (outerActivity.isOnline(R.string.You_are_not_connected_to_the_Internet)) {
                    ExternalNavigator.openWebView(outerActivity, null, "", url.toLowerCase(Locale.getDefault()), true, true);
                }
            } else {
                String file = "file://" + FileStorage.getInstance(outerActivity.getApplicationContext()).getContentDirectory() + "/";
                ExternalNavigator.openWebView(outerActivity, null, "", file + url.toLowerCase(Locale.getDefault()), true, true);
            }
        } catch (Exception e) {
        }
    }
}
