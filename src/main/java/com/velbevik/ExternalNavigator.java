package com.velbevik;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velbevik.helpers.intents.IntentLauncher;
import com.velbevik.view.web.InternalWebViewActivity;

/**
 * Starts the screens and apps that show web pages.
 */
public final class ExternalNavigator {

    private ExternalNavigator() {
    }

    /**
     * Opens the URL in the in-app browser, InternalWebViewActivity.
     */
    public static void openWebView(Activity activity, String javascript, String title, String url, boolean isLoadWebView, boolean allowExternalBrowser) {
        final Intent intent = new Intent(activity, InternalWebViewActivity.class);
        intent.putExtra("webview_javascript_key", javascript);
        intent.putExtra("title_key", title);
        intent.putExtra("url_web_view_key", url);
        intent.putExtra("is_load_web_view_key", isLoadWebView);
        intent.putExtra("ALL_EXT_B", allowExternalBrowser);
        activity.startActivity(intent);
    }

    /**
     * Hands the URL to the system browser.
     */
    public static void openInBrowser(String url, Activity activity) {
        IntentLauncher.start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
