/*
 * Robolectric tests of the POI description screen, which shows inline HTML from the intent. The
 * @Before hook runs AsyncTask work on the calling thread, and start idles the main looper.
 * Together they make sure that any background check, and the result it posts back, is done before
 * the assertions run. The see-more test creates the language_poiId file under the FileStorage
 * content directory so that the local page exists.
 */
package com.velbevik.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lybianspider.guide.benghazi.R;
import com.velbevik.helpers.FileStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WebViewDescriptionActivityTest {
    private static final String HTML = "<b>Old lighthouse</b>";

    @Before
    public void runBackgroundWorkInPlace() {
        // Runnable::run executes each task at once, so no test has to wait for a background
        // result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static WebViewDescriptionActivity start(Intent intent) {
        final WebViewDescriptionActivity activity =
                Robolectric.buildActivity(WebViewDescriptionActivity.class, intent).setup().get();
        // Delivers what the background step posted back to the main thread, such as the bottom
        // bar's visibility.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent intent(int poiId) {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewDescriptionActivity.class)
                .putExtra("ID_POI_KEY", poiId).putExtra("data_web_view_key", HTML).putExtra("title_key", "Lighthouse");
    }

    private static String shownHtml(WebViewDescriptionActivity activity) {
        return shadowOf(activity.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheDescriptionAndTracksTheScreen() {
        final WebViewDescriptionActivity activity = start(intent(12));
        assertEquals(HTML, shownHtml(activity));
        assertEquals("Lighthouse", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
        // Tracker writes to the Tracker log tag, so the screen name is checked through the
        // captured log.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Description"));
    }

    @Test
    @Config(qualifiers = "ar")
    public void wrapsArabicRightToLeft() {
        assertEquals("<p style=\"direction: rtl;\">" + HTML + "</p>", shownHtml(start(intent(12))));
    }

    @Test
    public void closesWithoutAPoi() {
        // With no ID_POI_KEY extra at all, the screen is expected to finish at once.
        assertTrue(start(new Intent(RuntimeEnvironment.getApplication(), WebViewDescriptionActivity.class)).isFinishing());
    }

    @Test
    public void seeMoreOpensTheLocalPageOnlyWhenItIsThere() throws Exception {
        assertEquals(View.GONE, start(intent(12)).findViewById(R.id.bottomBarRL).getVisibility());

        final File directory = FileStorage.getInstance(RuntimeEnvironment.getApplication()).getContentDirectory();
        assertTrue(directory.mkdirs());
        // en_12 follows the language_poiId naming for the default English locale and POI id 12.
        assertTrue(new File(directory, "en_12").createNewFile());
        final WebViewDescriptionActivity activity = start(intent(12));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomBarRL).getVisibility());

        activity.findViewById(R.id.seeMoreDetailBtn).performClick();
        final Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(InternalWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("file://" + directory + "/en_12", opened.getStringExtra("url_web_view_key"));
    }
}
