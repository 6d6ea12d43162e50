/*
 * Checks the home screen under Robolectric. The launcher resolves to MainActivity, which shows its
 * banner and a yandex view. Search and the site buttons start open_tab with a "link" extra, and an
 * interstitial attempt follows the sixth lifecycle count. setUp gives each test a fresh activity
 * already taken through create, start and resume. The tests read started intents and toasts from
 * Robolectric's shadows.
 */
package calnomex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept beside the activity so a test can drive further lifecycle steps, such as pause and
     * resume, on the same instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void assertOpensTab(String link) {
        // Pops the next intent from the shadow's queue, so each call consumes one start. Two calls
        // in a row check two clicks in order. If nothing was started, started is null and the next
        // line throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(open_tab.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getStringExtra("link"));
    }

    @Test
    public void launcherStartsHomeScreen() {
        // Asks the package manager, which is built from the manifest, which activity the launcher
        // would open.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("calnomex.social");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(home.findViewById(R.id.adView));
        assertNotNull(home.findViewById(R.id.yandex));
    }

    @Test
    public void searchOpensTabWithEncodedQuery() {
        EditText input = activity.findViewById(R.id.inputSearch);
        input.setText("cats & dogs");
        activity.findViewById(R.id.btn_srch).performClick();
        // Spaces must become %20 and the ampersand %26, so "cats & dogs" gives
        // "cats%20%26%20dogs"; a '+' for spaces would fail here.
        assertOpensTab("http://google.com/search?q=cats%20%26%20dogs");
        assertEquals("", input.getText().toString());
    }

    @Test
    public void siteButtonsOpenTheirSites() {
        activity.findViewById(R.id.facebook).performClick();
        assertOpensTab("http://m.facebook.com");
        activity.findViewById(R.id.weheart_it).performClick();
        assertOpensTab("http://weheartit.com");
    }

    @Test
    public void interstitialIsTriedOnceReturnsPassFive() {
        // onCreate counts 1; each pause counts 1 more.
        for (int i = 0; i < 4; i++) {
            controller.pause().resume();
        }
        // onCreate counts 1 and four pauses add 4, making 5, which is not yet past five, so no
        // toast has appeared. The next pause makes 6. The InterstitialAd built here fails every
        // load, so its listener's failure path shows the toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        controller.pause();
        assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast());
    }
}
