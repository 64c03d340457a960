package com.velbevik.view.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lybianspider.guide.benghazi.R;
import com.velbevik.ExternalNavigator;
import com.velbevik.helpers.PdfOpener;
import com.velbevik.helpers.intents.IntentLauncher;
import com.velbevik.tools.StringUtils;
import com.velbevik.view.component.navigation.NavigationButtons;
import com.velbevik.view.fragment.transport.CopyTravelInfoDialog;

public class InternalWebViewActivity extends WebViewActivity {
	private InternalNavigationBar navigator;
	/**
	 * Every path in shouldOverrideUrlLoading returns true, so each link either triggers an app
	 * action or is reloaded explicitly into this same WebView.
	 */
	WebViewClient webViewClient = new WebViewClient() {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtils.isEmpty(url) == false)
            {
                if ("luxe://notification/close".equalsIgnoreCase(url))
                {
                	InternalWebViewActivity.this.finish();
                	return true;
                }
                if (url.startsWith("luxe://renew/guide_code/"))
                {
                	String guideCode = url.replace("luxe://renew/guide_code/", "");
                	if (StringUtils.isEmpty(guideCode) == false)
                	{
                		 InternalWebViewActivity.this.setResult(RESULT_OK);
                		 InternalWebViewActivity.this.finish();
                	}
                	return true;
                }
                // The suffix test is case-sensitive, so a link ending in ".PDF" falls through and
                // loads in the WebView instead.
                if (url.endsWith(".pdf"))
                {
                	PdfOpener.open(InternalWebViewActivity.this, url);
                	return true;
                }
            }

            // Ordinary links reach this line, and so do empty URLs, which skip the custom checks
            // above.
            view.loadUrl(url);
            return true;
        }

        @Override
        public final void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            // Once finish() has been called, for example by the close link, nothing more is
            // touched on the closing screen.
            if (isFinishing()) {
                return;
            }

            if (navigator != null) {
                InternalWebViewActivity.this.navigator.updateForwardState(null, -1);
            }

            //Execute javascript line code.
            final Intent intent = getIntent();
            if (intent != null)
            {
            	// WebView.loadUrl runs this caller-supplied string as script only when it uses the
            	// javascript: scheme. It runs again after every finished page, not only the first.
            	final String javascript = intent.getStringExtra("webview_javascript_key");
            	if (StringUtils.isEmpty(javascript) == false)
    			{
    				InternalWebViewActivity.this.webView.loadUrl(javascript);
    			}
            }

            // Pairs with showProgress(95) in setupContent, which only happens when
            // is_load_web_view_key is true.
            InternalWebViewActivity.this.hideProgress(95);
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.internal_web_view_activity;
    }

    @Override
    public final void onCloseRequested() {
        finish();
    }

    @Override
    protected void onDestroy() {
    	// Clearing the navigator makes a late onPageFinished skip the button update.
    	navigator = null;
    	if (webViewClient != null)
    		webViewClient = null;
        super.onDestroy();
    }

    @Override
    protected final void setupContent(final Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        RelativeLayout buttonPrevious = findViewById(R.id.previousPictureRL);
        RelativeLayout buttonNext = findViewById(R.id.nextPictureRL);
        // Created after super.setupContent so the WebView built there can be queried; the
        // constructor's state updates return early if it is still null.
        this.navigator = new InternalNavigationBar(buttonPrevious, buttonNext);

		findViewById(R.id.openInWebViewBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				ExternalNavigator.openInBrowser(getIntent().getStringExtra("url_web_view_key"), InternalWebViewActivity.this);
			}
		});

		final View shareBtn = findViewById(R.id.shareBtn);
        
        // Sharing and the extra open-in-browser button exclude each other: with sharing on,
        // openInBrowserBtn is hidden further down.
        boolean has_share_feature = getIntent().getBooleanExtra("HAS_SHARE_FEATURE", false);

        if (has_share_feature)
        {
        	shareBtn.setVisibility(View.VISIBLE);
        	shareBtn.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public final void onClick(View v) {
                    final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    final String urlWebview = getIntent().getStringExtra("url_web_view_key");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, urlWebview);
                    IntentLauncher.start(InternalWebViewActivity.this, sharingIntent);
    			}
    		});
        } else {
        	shareBtn.setVisibility(View.GONE);
        }
        
        final View copyTravelInfoBtn = findViewById(R.id.copyTravelInfoBtn);
        final boolean show_copy_travel_info = getIntent().getBooleanExtra("SHOW_CP_T_C", false);
        if (show_copy_travel_info)
        {
        	copyTravelInfoBtn.setVisibility(View.VISIBLE);
        	copyTravelInfoBtn.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public final void onClick(View v) {
    				// When the caller did not supply TRANSPORT_ID, -1 is passed on to the dialog.
    				int transportId = getIntent().getIntExtra("TRANSPORT_ID", -1);
    				CopyTravelInfoDialog.show(getSupportFragmentManager(), transportId);
    			}
    		});
        } else {
        	copyTravelInfoBtn.setVisibility(View.GONE);
        }
        
        final boolean is_load_web_view = getIntent().getBooleanExtra("is_load_web_view_key", false);
        if (is_load_web_view)
    	{
        	showProgress(95);
    	}

        if (has_share_feature == true)
        {
        	findViewById(R.id.openInBrowserBtn).setVisibility(View.GONE);
        } else {
        	// ALL_EXT_B defaults to true, so the browser button works unless a caller turns it
        	// off. Turning it off uses INVISIBLE, which keeps its space in the layout, unlike the
        	// GONE used when sharing is on.
        	if (getIntent().getBooleanExtra("ALL_EXT_B", true) == true)
            {
            	findViewById(R.id.openInBrowserBtn).setOnClickListener(new View.OnClickListener() {
        			@Override
        			public final void onClick(View v) {
        				ExternalNavigator.openInBrowser(getIntent().getStringExtra("url_web_view_key"), InternalWebViewActivity.this);
        			}
        		});
            } else {
            	findViewById(R.id.openInBrowserBtn).setVisibility(View.INVISIBLE);
            }
        }
        
        // Hides both the bottom share toolbar and the top bar, leaving only the page.
        boolean hide_bar = getIntent().getBooleanExtra("WEB_VIEW_REMOVE_TOP_BOTTOM_BAR", false);
        
        if ( hide_bar == true)
        {
        	findViewById(R.id.shareToolBarRL).setVisibility(View.GONE);
        	findViewById(R.id.top_bar_layout).setVisibility(View.GONE);
        }
    }
    
    @Override
    protected final WebViewClient createWebViewClient() {
        // Returns the field built above; after onDestroy this is null.
        return this.webViewClient;
    }

    /**
     * Previous and next buttons bound to the WebView history, both set from what the WebView
     * reports when the bar is built.
     */
    private final class InternalNavigationBar extends NavigationButtons<String> {
        public InternalNavigationBar(View buttonPrevious, View buttonNext) {
            super(buttonPrevious, buttonNext, (byte) 0);
            updateForwardState(nextView, false);
            updateBackState(previousView, false);
        }

        @Override
        public final void goForward() {
            // The activity's current WebView is read on every call because it may be null before
            // setup or after teardown.
            final WebView webView = InternalWebViewActivity.this.webView;
            if (webView == null) {
                return;
            }
            if (webView.canGoForward()) {
                webView.goForward();
            }
        }

        @Override
        public final void goBack() {
            final WebView webView = InternalWebViewActivity.this.webView;
            if (webView == null) {
                return;
            }
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }

        @Override
        public final void updateForwardState(View forwardIV, boolean refreshVisibility) {
            final WebView webView = InternalWebViewActivity.this.webView;
            if (webView == null) {
                return;
            }
            // When given a container, the inner nextPictureIV image is toggled too, and the final
            // setEnabled below makes the container itself match canGoForward.
            final boolean canGoForward = webView.canGoForward();
            if (canGoForward) {
                if (forwardIV instanceof ViewGroup) {
                	((ViewGroup) forwardIV).findViewById(R.id.nextPictureIV).setEnabled(true);
                } else {
                	forwardIV.setEnabled(true);
                }
            } else {
                if (forwardIV instanceof ViewGroup) {
                	InternalWebViewActivity.this.findViewById(R.id.nextPictureIV).setEnabled(false);
                } else {
                	forwardIV.setEnabled(false);
                }
            }
            forwardIV.setEnabled(canGoForward);
        }

        @Override
        public final void updateBackState(View backIV, boolean refreshVisibility) {
            final WebView webView = InternalWebViewActivity.this.webView;
            if (webView == null) {
                return;
            }
            // Same pattern as updateForwardState, with previousPictureIV as the inner image.
            final boolean canGoBack = webView.canGoBack();
            if (canGoBack) {
                if (backIV instanceof ViewGroup) {
                	((ViewGroup) backIV).findViewById(R.id.previousPictureIV).setEnabled(true);
                } else {
                	backIV.setEnabled(true);
                }
            } else {
                if (backIV instanceof ViewGroup) {
                	((ViewGroup) backIV).findViewById(R.id.previousPictureIV).setEnabled(false);
                } else {
                	backIV.setEnabled(false);
                }
            }
            backIV.setEnabled(canGoBack);
        }

    }
}
