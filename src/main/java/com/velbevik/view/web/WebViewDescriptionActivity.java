/*
 * Shows a point-of-interest description and, in the background, looks for a matching local detail
 * page to offer behind a "see more" button. The POI id comes from the intent. The lookup runs in
 * an AsyncTask so file access stays off the UI thread, and the bottom bar is shown only once a
 * page is found. Arabic content is wrapped right-to-left before the base activity loads it.
 */
package com.velbevik.view.web;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.lybianspider.guide.benghazi.R;
import com.velbevik.dao.DatabaseHelper;
import com.velbevik.helpers.FileStorage;
import com.velbevik.model.Poi;
import com.velbevik.tools.AppUtils;
import com.velbevik.tools.Tracker;

import java.io.File;
import java.util.Locale;

public class WebViewDescriptionActivity extends WebViewActivity {
    @Override
    protected final int getLayoutId() {
        return R.layout.web_view_description_activity;
    }

	@Override
    protected final void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        
        Tracker.trackScreen("Description");

        final View bottomBarRL = findViewById(R.id.bottomBarRL);        
        try
        {
	        final Context applicationContext = getApplicationContext();
	        
	        final int poiID =  getIntent().getIntExtra("ID_POI_KEY", -1);
			// Without ID_POI_KEY there is nothing to describe, so the screen closes and no lookup
			// starts.
			if (poiID == -1)
			{
				this.onCloseRequested();
				return;
			}
			final String language = appSettings.locale.getLanguage();
	        final boolean withDownloadId = false;
	        new AsyncTask<Void, Void, String>() {
	
	            @Override
	            protected final void onPreExecute() {
	                // Stays hidden until the background lookup succeeds.
	                bottomBarRL.setVisibility(View.GONE);
	            }
	
	            @Override
	            protected final String doInBackground(Void... params) {
	                return resolveLocalPage();
	            }

	            private String resolveLocalPage() {
	                try {
	                    if (withDownloadId) {
	                        // turns the description URL into its ".m" host variant
	                        final String completeURLPage = Poi.getDescriptionUrl(poiID, DatabaseHelper.getInstance(applicationContext));
	                        String urlPage = completeURLPage.toLowerCase(Locale.getDefault()).substring(completeURLPage.toLowerCase(Locale.getDefault()).indexOf("http://") + 7, completeURLPage.toLowerCase(Locale.getDefault()).length());
	                        String localHost = urlPage.substring(0, urlPage.indexOf("."));
	                        return "http://" + localHost + ".m" + urlPage.substring(urlPage.indexOf("."), urlPage.length());
	
	                    } else {
	                        // Example: language "fr" and POI 42 give "fr_42", looked up directly
	                        // under the content directory.
	                        String path = language.toLowerCase(Locale.getDefault()) + "_" + poiID;
	                        File localPage = new File(FileStorage.getInstance(applicationContext).getContentDirectory() + "/" + path);
	                        if (localPage.exists()) {
	                            return path;
	                        }
	                    }
	                } catch (Exception ex) {
	                    AppUtils.logException(ex, false);
	                }
	                // Null also covers any caught exception, which is logged first.
	                return null;
	            }
	
	            @Override
	            protected final void onPostExecute(String pageResolved) {
	                // A null result leaves the bar hidden from onPreExecute with no click listener
	                // set, and a finishing screen is left alone.
	                if (!isFinishing() && bottomBarRL != null && pageResolved != null) {
	                    if (pageResolved != null && pageResolved.length() > 0) {
	                    	bottomBarRL.setVisibility(View.VISIBLE);
	                    } else {
	                    	bottomBarRL.setVisibility(View.GONE);
	                    }
	                    findViewById(R.id.seeMoreDetailBtn).setOnClickListener(new SeeMoreClickListener(WebViewDescriptionActivity.this, withDownloadId, pageResolved));
	                }
	            }
	        }.execute();
        }
        catch(Exception ex)
        {
        	bottomBarRL.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected final void loadContent(final String content, final String title, final Boolean isMapPreview) {
        String language = appSettings.locale.getLanguage();
        // Null content or a non-Arabic language passes through unchanged.
        String concernedContent = (content != null && language != null && language.equalsIgnoreCase("ar"))
                ? "<p style=\"direction: rtl;\">" + content + "</p>"
                : content;
        super.loadContent(concernedContent, title, isMapPreview);
    }
}
