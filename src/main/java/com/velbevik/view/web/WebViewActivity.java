/*
 * Shared lifecycle of the web screens. onCreate records the configuration, inflates the subclass
 * layout, wires the close button and then calls setupContent, which configures the WebView and
 * loads either inline HTML from the intent or a URL. Subclasses can change a step by overriding
 * createWebViewClient, loadContent or onCloseRequested. showProgress and hideProgress share a
 * token id, so only the matching call hides the bar, and onDestroy tears the WebView down.
 */
package com.velbevik.view.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lybianspider.guide.benghazi.R;
import com.velbevik.view.BaseMtripActivity;

/**
 * Base of the web screens: a layout holding webView, progressBar, titleTV and closeBtn.
 */
public abstract class WebViewActivity extends BaseMtripActivity {
    protected WebView webView;
    /**
     * The app's current configuration; its locale is the language of the content.
     */
    protected Configuration appSettings;
    /**
     * -1 means no caller owns the progress bar; hideProgress ignores any id other than the last
     * one shown.
     */
    private int progressId = -1;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView and setupContent, so overrides called from them already see
        // it.
        appSettings = getResources().getConfiguration();
        setContentView(getLayoutId());
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onCloseRequested();
            }
        });
        setupContent(savedInstanceState);
    }

    protected void setupContent(final Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Installed before any load, so the first page already goes through the subclass's client.
        webView.setWebViewClient(createWebViewClient());

        final Intent intent = getIntent();
        final String title = intent.getStringExtra("title_key");
        final String data = intent.getStringExtra("data_web_view_key");
        // Inline HTML wins over a URL when both extras are present; is_load_web_view_key defaults
        // to false when absent.
        if (data != null) {
            loadContent(data, title, intent.getBooleanExtra("is_load_web_view_key", false));
        } else {
            ((TextView) findViewById(R.id.titleTV)).setText(title);
            webView.loadUrl(intent.getStringExtra("url_web_view_key"));
        }
    }

    protected WebViewClient createWebViewClient() {
        return new WebViewClient();
    }

    protected void loadContent(final String content, final String title, final Boolean isMapPreview) {
        ((TextView) findViewById(R.id.titleTV)).setText(title);
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public void onCloseRequested() {
        finish();
    }

    protected void showProgress(final int id) {
        // A later call replaces the id: after showProgress(1) then showProgress(2),
        // hideProgress(1) leaves the bar visible and only hideProgress(2) hides it.
        progressId = id;
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    protected void hideProgress(final int id) {
        if (id == progressId) {
            progressId = -1;
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether a network is connected; when none is, shows the given message.
     */
    protected boolean isOnline(final int messageId) {
        final ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before setupContent ran; clearing the field
        // shows later code that the view is gone.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
