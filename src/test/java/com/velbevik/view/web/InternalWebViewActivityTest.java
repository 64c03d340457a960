/*
 * Robolectric tests of the in-app browser screen, driven by the same intent extras that
 * ExternalNavigator.openWebView sets. Each test builds the activity with setup(), which takes it
 * through create, start and resume. It then reaches the WebView through shadows and calls the
 * installed WebViewClient directly to simulate finished pages and link taps. Started intents,
 * toasts, dialogs and the clipboard are read back from shadows. Several tests start a fresh
 * activity after one has finished, because a finishing activity can't be driven further.
 */
package com.velbevik.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;


import com.lybianspider.guide.benghazi.R;
import com.velbevik.dao.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InternalWebViewActivityTest {
    private static final String URL = "https://example.com/guide";

    /**
     * Every case needs a URL, since WebViewActivity loads url_web_view_key when no inline data is
     * given.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), InternalWebViewActivity.class)
                .putExtra("url_web_view_key", URL);
    }

    private static InternalWebViewActivity start(Intent intent) {
        return Robolectric.buildActivity(InternalWebViewActivity.class, intent).setup().get();
    }

    private static WebViewClient client(InternalWebViewActivity activity) {
        // The client the activity installed, so tests can fire onPageFinished and
        // shouldOverrideUrlLoading without any network.
        return shadowOf(activity.webView).getWebViewClient();
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsTheUrlShowsProgressUntilFinishedAndRunsTheScriptAfterEachPage() {
        // With is_load_web_view_key true, the progress bar is expected on start, and the script in
        // webview_javascript_key is expected to load as a URL once the page finishes.
        final InternalWebViewActivity activity = start(intent().putExtra("is_load_web_view_key", true)
                .putExtra("webview_javascript_key", "javascript:highlight()").putExtra("title_key", "Old town"));
        final WebView webView = activity.webView;
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Old town", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        // Simulates the page finishing; the expected effects are a hidden bar and the script
        // becoming the last loaded URL.
        client(activity).onPageFinished(webView, URL);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals("javascript:highlight()", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksCloseRenewOpenPdfsOrLoadInPlace() {
        InternalWebViewActivity activity = start(intent());
        // Scheme matching is expected to ignore case, so LUXE and luxe both reach the close
        // handling.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "LUXE://notification/close"));
        assertTrue(activity.isFinishing());

        activity = start(intent());
        // A renew link with nothing after guide_code/ must be ignored; one with a code, BEN1 here,
        // finishes the screen with RESULT_OK.
        client(activity).shouldOverrideUrlLoading(activity.webView, "luxe://renew/guide_code/");
        assertFalse(activity.isFinishing());
        client(activity).shouldOverrideUrlLoading(activity.webView, "luxe://renew/guide_code/BEN1");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        activity = start(intent());
        // A link ending in .pdf is expected to leave as ACTION_VIEW with type application/pdf and
        // the link as its data.
        client(activity).shouldOverrideUrlLoading(activity.webView, "https://example.com/map.pdf");
        final Intent pdf = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals("https://example.com/map.pdf", pdf.getDataString());

        // Unlike the WebViewDialog client, which returns false for web pages, this one returns
        // true and loads the page itself.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void previousAndNextFollowTheHistory() {
        final InternalWebViewActivity activity = start(intent());
        // Both buttons start disabled because a fresh WebView has no history.
        final View previous = activity.findViewById(R.id.previousPictureRL);
        final View next = activity.findViewById(R.id.nextPictureRL);
        assertFalse(previous.isEnabled());
        assertFalse(next.isEnabled());

        // The WebView's own history, as the two pages would leave it.
        shadowOf(activity.webView).pushEntryToHistory(URL);
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/next");
        // The buttons are refreshed on each finished page: with two history entries and the second
        // one current, only previous is enabled.
        client(activity).onPageFinished(activity.webView, "https://example.com/next");
        assertTrue(previous.isEnabled());
        // The icon inside each button is expected to follow that button's enabled state.
        assertTrue(activity.findViewById(R.id.previousPictureIV).isEnabled());
        assertFalse(next.isEnabled());

        // goBack moves the shadow history to the first entry, so after the next finished page only
        // next is enabled.
        previous.performClick();
        client(activity).onPageFinished(activity.webView, URL);
        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());
        assertTrue(activity.findViewById(R.id.nextPictureIV).isEnabled());

        next.performClick();
        // The shadow only counts goForward calls here; where the history ends up is not checked.
        assertEquals(1, shadowOf(activity.webView).getGoForwardInvocations());
    }

    @Test
    public void openInBrowserButtonsHandTheUrlToTheBrowser() {
        InternalWebViewActivity activity = start(intent());
        // openInWebViewBtn also hands the current URL to another app, as an intent whose data is
        // that URL.
        activity.findViewById(R.id.openInWebViewBtn).performClick();
        assertEquals(URL, nextStarted(activity).getDataString());
        activity.findViewById(R.id.openInBrowserBtn).performClick();
        final Intent browser = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(URL, browser.getDataString());

        // With ALL_EXT_B false, the browser button keeps its place in the layout but is invisible.
        activity = start(intent().putExtra("ALL_EXT_B", false));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.openInBrowserBtn).getVisibility());
    }

    @Test
    public void withNoBrowserItSaysSoInsteadOfCrashing() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent, which is the path that shows the No_application_found toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        final InternalWebViewActivity activity = start(intent());
        activity.findViewById(R.id.openInWebViewBtn).performClick();
        assertEquals(activity.getString(R.string.No_application_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheUrlAsText() {
        InternalWebViewActivity activity = start(intent());
        assertEquals(View.GONE, activity.findViewById(R.id.shareBtn).getVisibility());

        // HAS_SHARE_FEATURE swaps the browser button, now GONE, for the share button, which sends
        // the URL as plain text.
        activity = start(intent().putExtra("HAS_SHARE_FEATURE", true));
        assertEquals(View.GONE, activity.findViewById(R.id.openInBrowserBtn).getVisibility());
        activity.findViewById(R.id.shareBtn).performClick();
        final Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(URL, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyTravelInfoCopiesTheTransportsInfo() {
        final Context context = RuntimeEnvironment.getApplication();
        final ContentValues row = new ContentValues();
        row.put("id", 7);
        row.put("travel_info", "Bus 12, stop Al Funduq");
        DatabaseHelper.getInstance(context).getWritableDatabase().insertOrThrow("transport", null, row);

        // SHOW_CP_T_C shows the copy button, and TRANSPORT_ID picks the row the dialog will read.
        final InternalWebViewActivity activity = start(intent().putExtra("SHOW_CP_T_C", true).putExtra("TRANSPORT_ID", 7));
        activity.findViewById(R.id.copyTravelInfoBtn).performClick();
        // Idling the main looper lets the fragment transaction behind the dialog commit, so the
        // dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing copy fills the clipboard, and like any AlertDialog button it also dismisses the
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Bus 12, stop Al Funduq", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void copyTravelInfoOfAMissingTransportHasNothingToCopy() {
        InternalWebViewActivity activity = start(intent());
        assertEquals(View.GONE, activity.findViewById(R.id.copyTravelInfoBtn).getVisibility());

        // No TRANSPORT_ID extra is given, so no transport row matches and the dialog shows only
        // its message.
        activity = start(intent().putExtra("SHOW_CP_T_C", true));
        activity.findViewById(R.id.copyTravelInfoBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // GONE here means no positive button was set on the dialog.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNull(clipboard.getPrimaryClip());
    }

    @Test
    public void barsCanBeRemovedAndTheCloseControlFinishes() {
        // WEB_VIEW_REMOVE_TOP_BOTTOM_BAR sets both the top bar and the share toolbar to GONE.
        final InternalWebViewActivity activity = start(intent().putExtra("WEB_VIEW_REMOVE_TOP_BOTTOM_BAR", true));
        assertEquals(View.GONE, activity.findViewById(R.id.top_bar_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shareToolBarRL).getVisibility());

        final InternalWebViewActivity shown = start(intent());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.top_bar_layout).getVisibility());
        // closeBtn goes through WebViewActivity.onCloseRequested, whose default finishes the
        // screen.
        shown.findViewById(R.id.closeBtn).performClick();
        assertTrue(shown.isFinishing());
    }
}
