/*
 * Opens the "see more" page for a description screen, either a remote URL after an online check or
 * a page file under the local content directory.
 */
package com.velbevik.view.web;

import android.view.View;

import com.lybianspider.guide.benghazi.R;
import com.velbevik.ExternalNavigator;
import com.velbevik.helpers.FileStorage;

import java.util.Locale;

final class SeeMoreClickListener implements View.OnClickListener {

    private final WebViewDescriptionActivity activity;
    private final boolean withDownload;
    private final String url;

    public SeeMoreClickListener(WebViewDescriptionActivity activity, boolean withDownload, String url) {
        this.activity = activity;
        this.withDownload = withDownload;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (withDownload) {
                if (activity.isOnline(R.string.You_are_not_connected_to_the_Internet)) {
                    // Remote case: the page opens only when isOnline reports a connection.
                    ExternalNavigator.openWebView(activity, null, "", url.toLowerCase(Locale.getDefault()), true, true);
                }
            } else {
                String file = "file://" + FileStorage.getInstance(activity.getApplicationContext()).getContentDirectory() + "/";
                ExternalNavigator.openWebView(activity, null, "", file + url.toLowerCase(Locale.getDefault()), true, true);
            }
        } catch (Exception e) {
        }
    }
}
