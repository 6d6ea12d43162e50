/*
 * Tests open_tab, a tab host activity whose tabs each run combined_fragment_parent through an
 * intent. setUp opens it with a link, which becomes the first tab, tagged "2" and labelled "1".
 * The new-tab button adds tag "3", labelled "2", with no link. The toolbar buttons act on the
 * WebView of the most recently created tab activity through the static myweb, so startTab must run
 * before back, forward or reload are pressed. tearDown destroys the activity so the static tab
 * numbering restarts for every test.
 */
package calnomex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class open_tabTest {
    private static final String LINK = "https://www.tumblr.com";

    private ActivityController<open_tab> controller;
    private open_tab activity;
    /**
     * The shadow exposes tab specs by tag, which the real TabHost API does not.
     */
    private ShadowTabHost tabs;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(open_tab.class,
                new Intent().putExtra("link", LINK)).setup();
        activity = controller.get();
        tabs = shadowOf(activity.getTabHost());
    }

    @After
    public void tearDown() {
        // onDestroy puts the static tab numbering back to 1 for the next test
        controller.pause().stop().destroy();
    }

    /**
     * Returns the intent the spec's content was built from. The tab's activity is checked through
     * this intent rather than through a running instance.
     */
    private Intent tabIntent(String tag) {
        return shadowOf(tabs.getSpecByTag(tag)).getContentAsIntent();
    }

    private Button indicator(String tag) {
        return (Button) shadowOf(tabs.getSpecByTag(tag)).getIndicatorAsView();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Does the host's part: starts the tab's activity and gives its page a history. */
    private WebView startTab(String tag) {
        // Robolectric's TabHost does not start tab content, so the tab's activity is built from
        // its spec's intent, which also sets myweb. The two history entries give back and forward
        // somewhere to go: back lands on a.example and forward on b.example.
        Robolectric.buildActivity(combined_fragment_parent.class, tabIntent(tag)).setup();
        WebView web = combined_fragment_parent.myweb;
        shadowOf(web).pushEntryToHistory("http://a.example");
        shadowOf(web).pushEntryToHistory("http://b.example");
        return web;
    }

    @Test
    public void firstTabShowsTheLink() {
        assertEquals("1", indicator("2").getText().toString());
        assertEquals(combined_fragment_parent.class.getName(), tabIntent("2").getComponent().getClassName());
        assertEquals(LINK, tabIntent("2").getStringExtra("link"));
        // With a single tab the tab strip stays hidden. Opening a second tab makes it visible, as
        // the next test shows.
        assertEquals(View.GONE, activity.findViewById(R.id.tabsBase).getVisibility());
    }

    @Test
    public void newTabShowsTheSiteButtons() {
        click(R.id.tabButton);
        assertEquals("Opening New Tab", ShadowToast.getTextOfLatestToast());
        assertEquals("2", indicator("3").getText().toString());
        // The new tab's intent has no link, which is the case that shows the site buttons in
        // combined_fragment_parent.
        assertNull(tabIntent("3").getStringExtra("link"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabsBase).getVisibility());
    }

    @Test
    public void backForwardAndReloadDriveTheNewestPage() {
        WebView web = startTab("2");
        click(R.id.backButton);
        assertEquals("Back", ShadowToast.getTextOfLatestToast());
        assertEquals("http://a.example", web.getUrl());
        click(R.id.forwardButton);
        assertEquals("Forward", ShadowToast.getTextOfLatestToast());
        assertEquals("http://b.example", web.getUrl());
        click(R.id.refreshButton);
        assertEquals("Reload", ShadowToast.getTextOfLatestToast());
        // Reload is counted, not navigated, so the shadow's invocation count is the only evidence.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void homeFinishes() {
        click(R.id.homeButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitGoesHomeAndKillsTheProcess() {
        click(R.id.power);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Flags are compared by equality, so NEW_TASK must be the only flag set. The kill is
        // recorded by ShadowProcess rather than performed.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void interstitialIsTriedOnceTheCountPassesFive() {
        // onCreate counts 1 and four back presses add 4, making 5, with no ad toast yet. The fifth
        // press makes 6. showedToast searches every toast, not just the latest, since "Back"
        // toasts arrive in between.
        startTab("2");
        // onCreate counts 1; each back press counts 1 more.
        for (int i = 0; i < 4; i++) {
            click(R.id.backButton);
        }
        assertFalse(ShadowToast.showedToast("Ad did not load"));
        click(R.id.backButton);
        assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressClosesTheSelectedTab() {
        click(R.id.tabButton);
        Button first = indicator("2");
        Button newest = indicator("3");
        // Android's TabHost keeps the indicators in the TabWidget and marks the one it selects;
        // Robolectric's does neither, so the test does both.
        TabHost tabHost = activity.getTabHost();
        TabWidget widget = tabHost.getTabWidget();
        for (View tab : new View[] {first, newest}) {
            ((ViewGroup) tab.getParent()).removeView(tab);
            widget.addView(tab);
        }

        // Selects the newest tab and marks it before the long press. The handler hides it, leaving
        // it GONE, and selecting index 0 afterwards proves the first tab still works.
        tabHost.setCurrentTab(1);
        widget.focusCurrentTab(1);
        newest.performLongClick();
        // The tab left open can still be selected.
        tabHost.setCurrentTab(0);
        widget.focusCurrentTab(0);
        assertTrue(first.isSelected());
        assertEquals(View.GONE, newest.getVisibility());
    }
}
