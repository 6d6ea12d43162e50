/*
 * Exercises combined_fragment_parent, a tab activity that shows either a panel of site buttons or
 * a WebView page. start builds the activity with an optional "link" extra. The page is reached
 * through the static myweb field, so the helpers read whichever WebView the latest activity
 * created. The tests cover which layout a web link, a missing link or another scheme shows,
 * loading from the buttons and from search, and the progress bar driven by the chrome client. They
 * also cover the resize call made from page script and in-page navigation that loads only while a
 * network is active.
 */
package calnomex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class combined_fragment_parentTest {
    private static final String LINK = "https://www.linkedin.com";

    /**
     * setup runs create, start, resume and makes the activity visible. A null link is stored as a
     * null extra, so getStringExtra returns null, which is the no-link case.
     */
    private combined_fragment_parent start(String link) {
        return Robolectric.buildActivity(combined_fragment_parent.class,
                new Intent().putExtra("link", link)).setup().get();
    }

    private static ShadowWebView web() {
        // Reads the static field each time, so in a loop each start replaces the WebView this
        // returns.
        return shadowOf(combined_fragment_parent.myweb);
    }

    private static int visibility(combined_fragment_parent tab, int id) {
        return tab.findViewById(id).getVisibility();
    }

    @Test
    public void linkLoadsInThePage() {
        combined_fragment_parent tab = start(LINK);
        assertEquals(View.GONE, visibility(tab, R.id.frame_all_icons_layout));
        assertEquals(View.VISIBLE, visibility(tab, R.id.frame_web_page_layout));
        assertEquals(View.VISIBLE, visibility(tab, R.id.addsInWebView));
        assertEquals(LINK, web().getLastLoadedUrl());
        assertTrue(combined_fragment_parent.myweb.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void noLinkOrOtherSchemeKeepsTheSiteButtons() {
        // Neither a missing link nor a non-web scheme loads anything. A null last URL shows that
        // loadUrl was never called on the new WebView.
        for (String link : new String[] {null, "ftp://files.example"}) {
            combined_fragment_parent tab = start(link);
            assertEquals(View.VISIBLE, visibility(tab, R.id.frame_all_icons_layout));
            assertEquals(View.GONE, visibility(tab, R.id.frame_web_page_layout));
            assertNull(web().getLastLoadedUrl());
        }
    }

    @Test
    public void siteButtonsAndSearchLoadInTheTab() {
        combined_fragment_parent tab = start(null);
        // A button press must both load its site and swap the icon panel for the page frame.
        tab.findViewById(R.id.vk).performClick();
        assertEquals("https://vk.com", web().getLastLoadedUrl());
        assertEquals(View.VISIBLE, visibility(tab, R.id.frame_web_page_layout));

        EditText input = tab.findViewById(R.id.inputSearch);
        input.setText("cats & dogs");
        tab.findViewById(R.id.btn_srch).performClick();
        assertEquals("http://google.com/search?q=cats%20%26%20dogs", web().getLastLoadedUrl());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void progressShowsUntilTheLoadCompletes() {
        combined_fragment_parent tab = start(LINK);
        ProgressBar bar = tab.findViewById(R.id.progressBar);
        // The chrome client is driven directly. At 40 the bar is shown with progress 40, and at
        // 100 the bar is hidden.
        web().getWebChromeClient().onProgressChanged(combined_fragment_parent.myweb, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        web().getWebChromeClient().onProgressChanged(combined_fragment_parent.myweb, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void finishedPageIsResizedToItsHeight() {
        start(LINK);
        WebView page = combined_fragment_parent.myweb;
        // Finishing a page injects a javascript: URL that measures the body height and hands it to
        // MyApp.resize. The shadow records that URL as the last load.
        web().getWebViewClient().onPageFinished(page, LINK);
        assertEquals("javascript:MyApp.resize(document.body.getBoundingClientRect().height)",
                web().getLastLoadedUrl());

        // The page's script reaches the activity under the name it calls
        ((combined_fragment_parent) web().getJavascriptInterface("MyApp")).resize(300f);
        // resize scales CSS pixels by density and truncates. At density 2.0, 300 becomes 600. The
        // width is set to the full screen width.
        DisplayMetrics metrics = page.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams size = page.getLayoutParams();
        assertEquals(metrics.widthPixels, size.width);
        assertEquals((int) (300f * metrics.density), size.height);
    }

    @Test
    public void linksInsideThePageLoadOnlyWithANetwork() {
        combined_fragment_parent tab = start(LINK);
        WebView page = combined_fragment_parent.myweb;
        WebViewClient client = web().getWebViewClient();
        // Returning true means the client handled the URL itself by loading it into the same page.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.linkedin.com/feed"));
        assertEquals("https://www.linkedin.com/feed", web().getLastLoadedUrl());

        ConnectivityManager connectivity =
                (ConnectivityManager) tab.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network simulates being offline. The client still claims the URL but
        // loads nothing, so /feed stays last, and it shows a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.linkedin.com/jobs"));
        assertEquals("https://www.linkedin.com/feed", web().getLastLoadedUrl());
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
    }
}
