/*
 * Full-screen dialog fragment that builds a WebView in code, loads a URL from its arguments and
 * adds it to the layout's container. newInstance removes any dialog with the same tag before
 * showing a new one. Links other than the starting URL go first to AppUtils.handleUrl and load in
 * place only when it does not take them. onDestroy destroys the WebView and empties the container.
 */
package com.velbevik.view.web;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lybianspider.guide.benghazi.R;
import com.velbevik.tools.AppUtils;
import com.velbevik.tools.Logger;
import com.velbevik.tools.StringUtils;
import com.velbevik.view.BaseMtripActivity;
import com.velbevik.view.fragment.common.BaseDialogFragment;
import com.velbevik.view.fragment.common.FragmentUtils;

public class WebViewDialog extends BaseDialogFragment {
		protected WebView webView;
	    private LinearLayout webViewContainer;
	    /**
	     * When set, the next finished page clears the back history and resets the flag, so only
	     * one load is affected.
	     */
	    boolean clearHistoryOnLoad = false;

	    public static WebViewDialog newInstance(FragmentManager manager, int code, String conditionUrl) {
	        WebViewDialog webViewDialog = new WebViewDialog();
	    	// The tag joins the class string with the code, e.g. code 3 gives "class
	    	// com.velbevik.view.web.WebViewDialog3", so at most one dialog per code stays in the
	    	// manager.
	    	FragmentUtils.removeByTag(manager, WebViewDialog.class.toString() +code);
	        webViewDialog.setStyle(STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
	        final Bundle args = new Bundle();
	        args.putInt("id", code);
	    	args.putString("url_web_view_key", conditionUrl);
	        webViewDialog.setArguments(args);
	        webViewDialog.show(manager, WebViewDialog.class.toString() +code);
	        return webViewDialog;
	    }

	    @Override
	    public void onDestroy() {
	        if (webView != null) {
	            // WebView.destroy releases the page's resources before the container drops its
	            // child views.
	            webView.destroy();
	            webView = null;
	        }
	        if (webViewContainer != null) {
	            webViewContainer.removeAllViews();
	            webViewContainer = null;
	        }
	        super.onDestroy();
	    }

	    protected int getLayoutId() {
	        return R.layout.web_view_dialog;
	    }

	    public WebViewDialog() {
	        super();
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	// Subclasses change only getLayoutId to reuse this setup with another layout.
	    	return inflater.inflate(getLayoutId(), container);

	    }

	    @Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
	        super.onViewCreated(view, savedInstanceState);
	        this.getClass().getName();
	        new Logger();

	        // title_key is optional; titleTV is filled only when the key holds a non-empty value
	        // and the layout has that view.
	        String pageTitle = getArguments().getString("title_key");
	        if (StringUtils.isEmpty(pageTitle) == false)
	        {
		        View titleTv = getView().findViewById(R.id.titleTV);
		        if (titleTv != null)
		        {
		        	((TextView)titleTv).setText(pageTitle);
		        }
	        }
	        
	        this.getClass().getName();
	        new Logger();

	        final Bundle args = getArguments();

	        // -18 marks that no colour was supplied; any other int is applied to both the
	        // container and the WebView.
	        final int backgroundColor = args.getInt("KW_VIEW_BKG", -18);
	        final String urlWebview = args.getString("url_web_view_key");

	        final Context applicationContext = getActivity().getApplicationContext();
	        // Built with the application context rather than the activity.
	        webView = new WebView(applicationContext);
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT,
	                LinearLayout.LayoutParams.MATCH_PARENT
	                );
	        webView.setLayoutParams(params);
	        webView.setWebViewClient(new WebViewClient() {
	            @Override
	            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	            	// The starting URL always loads in place. Any other URL is consumed only when
	            	// AppUtils.handleUrl returns true, and it receives the dialog id plus one
	            	// (code 3 gives 4). Returning false lets the WebView load the link itself.
	            	if (url.equalsIgnoreCase(getArguments().getString("url_web_view_key")) == false && AppUtils.handleUrl(url, (BaseMtripActivity)getActivity(), WebViewDialog.this.getArguments().getInt("id") + 1))
	            		return true;
	            		
	                return false;
	            }

	            @Override
	            public final void onPageFinished(WebView view, String url) {
	                super.onPageFinished(view, url);
	                // Returns early when isFinishingOrDetached reports true, leaving the history
	                // flag set.
	                if (isFinishingOrDetached()) {
	                    return;
	                } else if (clearHistoryOnLoad == true) {
	                	clearHistoryOnLoad = false;
	                	view.clearHistory();
	                }
	            }
	        });
	        webView.setWebChromeClient(new WebChromeClient() {
	            @Override
	            public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
	                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	            }

	            @Override
	            public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
	                // Returning false leaves console messages to the default handling.
	                return false;
	            }
	        });
	        WebSettings webViewSettings = webView.getSettings();
	        webViewSettings.setLoadWithOverviewMode(true);
	        webViewSettings.setUseWideViewPort(true);
	        webViewSettings.setSupportZoom(true);
	        webViewSettings.setBuiltInZoomControls(true);
	        webViewSettings.setDisplayZoomControls(false);
	        webViewSettings.setJavaScriptEnabled(true);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				webViewSettings.setAllowUniversalAccessFromFileURLs(false);
				webViewSettings.setAllowFileAccessFromFileURLs(false);
			}
		
	        webViewSettings.setDomStorageEnabled(true);

	        
	        // Loading starts before the WebView is attached; the container is looked up and the
	        // view is added below.
	        webView.loadUrl(urlWebview);
	        webViewContainer = getView().findViewById(R.id.webviewLL);
	        if (backgroundColor != -18) {
	            webViewContainer.setBackgroundColor(backgroundColor);
	            webView.setBackgroundColor(backgroundColor);
	        } else {
	            webView.setBackgroundColor(Color.WHITE);
	            webView.setBackgroundResource(0);
	        }
	        webViewContainer.addView(webView);
	        CookieManager.getInstance().setAcceptCookie(true);

	        final View closePubBtn = getView().findViewById(R.id.closePub);
	        if (closePubBtn != null)
	        {
	        	// closePub shows only when the is_pub argument is true; missing arguments hide it.
	        	if (getArguments() != null && getArguments().getBoolean("is_pub")) {
					closePubBtn.setVisibility(View.VISIBLE);
				} else {
					closePubBtn.setVisibility(View.GONE);
				}
	        }
	        
	        final View backBtn = getView().findViewById(R.id.backBtnLL);
	        if(backBtn != null)
	        {
	        	// The back button dismisses this dialog through CloseClickListener.
	        	backBtn.setOnClickListener(new CloseClickListener(this));
	        }
	    }

		@Override
		public final void onLocationChanged(int firstValue, int secondValue, Location location) {}

		@Override
		public final boolean isLocationEnabled() {
			return false;
		}

}
