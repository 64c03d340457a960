/*
 * Robolectric tests of the web dialogs, shown over an InternalWebViewActivity host through its
 * support FragmentManager. Dialogs are added and removed by fragment transactions, so each test
 * idles the main looper after showing or dismissing one before it inspects the manager. The tests
 * check three things: one tag per id keeps a single dialog, links a WebView cannot show leave
 * through the host, and the login dialog closes in two different ways.
 */
package com.velbevik.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lybianspider.guide.benghazi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {
    private static final String URL = "https://example.com/conditions";
    private InternalWebViewActivity host;
    private FragmentManager manager;

    @Before
    public void startHost() {
        // Any InternalWebViewActivity serves as host; it only has to be a support FragmentActivity
        // with a URL to load.
        host = Robolectric.buildActivity(InternalWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InternalWebViewActivity.class)
                        .putExtra("url_web_view_key", "https://example.com/")).setup().get();
        manager = host.getSupportFragmentManager();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePageAndItsBackButtonDismissesIt() {
        WebViewDialog.newInstance(manager, 3, "https://example.com/old");
        idle();
        // Showing again under the same id 3 is expected to replace the earlier dialog, leaving one
        // fragment tagged with the class name plus 3.
        final WebViewDialog dialog = WebViewDialog.newInstance(manager, 3, URL);
        idle();
        assertSame(dialog, manager.findFragmentByTag(WebViewDialog.class.toString() + 3));
        assertEquals(1, manager.getFragments().size());
        assertTrue(dialog.getDialog().isShowing());
        final WebView webView = (WebView) ((LinearLayout) dialog.getView().findViewById(R.id.webviewLL)).getChildAt(0);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        // backBtnLL dismisses the dialog, which removes its fragment and tag from the manager.
        dialog.getView().findViewById(R.id.backBtnLL).performClick();
        idle();
        assertNull(manager.findFragmentByTag(WebViewDialog.class.toString() + 3));
    }

    @Test
    public void linksThatAWebViewCannotShowGoToAnotherApp() {
        final WebViewDialog dialog = WebViewDialog.newInstance(manager, 3, URL);
        idle();
        final WebViewClient client = shadowOf(dialog.webView).getWebViewClient();
        // false means the WebView loads http and https pages itself and no intent reaches the
        // host.
        assertFalse(client.shouldOverrideUrlLoading(dialog.webView, URL));
        assertFalse(client.shouldOverrideUrlLoading(dialog.webView, "https://example.com/page"));
        assertNull(shadowOf(host).getNextStartedActivity());

        // A tel: link and a .pdf link both return true and start an activity through the host,
        // following the same rules as AppUtils.handleUrl.
        assertTrue(client.shouldOverrideUrlLoading(dialog.webView, "tel:+218611234567"));
        assertEquals("tel:+218611234567", shadowOf(host).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(dialog.webView, "https://example.com/rules.pdf"));
        assertEquals("application/pdf", shadowOf(host).getNextStartedActivity().getType());
    }

    @Test
    public void loginDialogCarriesTheLabelAndItsTapDismissesIt() {
        final LoginWebViewDialog dialog = LoginWebViewDialog.showLoginDialog(manager, URL, "Sign in");
        idle();
        final TextView login = (TextView) dialog.getView().findViewById(R.id.goLoginBtn);
        assertEquals("Sign in", login.getText().toString());

        login.performClick();
        idle();
        // The login dialog's tag ends in -1, so tapping goLoginBtn must remove that fragment while
        // the host keeps running.
        assertNull(manager.findFragmentByTag(LoginWebViewDialog.class.toString() + -1));
        assertFalse(host.isFinishing());
    }

    @Test
    public void backKeyOnTheLoginDialogFinishesTheHost() {
        final LoginWebViewDialog dialog = LoginWebViewDialog.showLoginDialog(manager, URL, "Sign in");
        idle();
        // Back on the login dialog itself finishes the host activity, unlike the login tap.
        dialog.getDialog().onBackPressed();
        assertTrue(host.isFinishing());
    }
}
