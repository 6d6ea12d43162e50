/*
 * Builds the home screen: a banner ad, a search box and a grid of image buttons. Each button, and
 * the search box, passes a URL to openInTab, which starts the open_tab activity with that URL in
 * the "link" extra. The activity also keeps one interstitial ad in mInterstitialAd. onCreate
 * creates and loads it, and its close callback swaps in a freshly loaded one. countTowardAd,
 * called on every onPause, shows it once the backtoHome counter passes five. backtoHome is an
 * instance field, so it starts again from zero whenever the activity is recreated.
 */
package calnomex.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial and the pause counter as per-instance state; nothing here is static, so a
 * new instance begins with no loaded interstitial and a zero counter.
 */
public class MainActivity extends Activity {
    // The starting level.
    private static final int START_LEVEL = 1;

    // The interstitial ad.
    private InterstitialAd mInterstitialAd;

    // The current level.
    private int mLevel;

    // Counts returns to the home screen; an interstitial shows after several of them
    int backtoHome = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise those lookups
        // return null and the listener registrations throw.
        setContentView(R.layout.activity_main);
        // Counts creation itself, so the field goes from 0 to 1 here and five more pauses are
        // enough to cross the threshold in countTowardAd.
        backtoHome++;
        // The banner gets its own AdRequest and loads independently of the interstitial handled
        // further down.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Search bar on main screen who send you to another activity called open tab
        final EditText editText = (EditText) findViewById(R.id.inputSearch);
        Button btnOK = (Button) findViewById(R.id.btn_srch);
        // Turns the typed text into a search URL and hands it to the same openInTab path the icon
        // buttons use.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = editText.getText().toString();
                // The box is cleared before navigating, so it is empty when the user comes back to
                // this screen.
                editText.setText("");
                // Uri.encode escapes the query so it cannot break the URL, e.g. "cats & dogs"
                // becomes "cats%20%26%20dogs"; an empty query still opens a search URL ending in
                // "q=".
                String finalUrl = "http://google.com/search?q=" + Uri.encode(query);
                openInTab(finalUrl);
            }
        });
        // Every id looked up here must exist in activity_main, or the matching setOnClickListener
        // call below throws a NullPointerException.
        ImageButton facebook = (ImageButton) findViewById(R.id.facebook);
        ImageButton ask = (ImageButton) findViewById(R.id.ask);
        ImageButton flicker = (ImageButton) findViewById(R.id.flicker);
        ImageButton gmail = (ImageButton) findViewById(R.id.gmail);
        ImageButton google_plus = (ImageButton) findViewById(R.id.google_plus);
        ImageButton hifive = (ImageButton) findViewById(R.id.hifive);
        ImageButton instagram = (ImageButton) findViewById(R.id.instagram);
        ImageButton kakaotalk = (ImageButton) findViewById(R.id.kakaotalk);
        ImageButton linkedin = (ImageButton) findViewById(R.id.linkedin);
        ImageButton mail = (ImageButton) findViewById(R.id.mail);
        ImageButton match = (ImageButton) findViewById(R.id.match);
        ImageButton meetic = (ImageButton) findViewById(R.id.meetic);
        ImageButton meetup = (ImageButton) findViewById(R.id.meetup);
        ImageButton mocospace = (ImageButton) findViewById(R.id.mocospace);
        ImageButton myspace = (ImageButton) findViewById(R.id.myspace);
        ImageButton okcupid = (ImageButton) findViewById(R.id.okcupid);
        ImageButton path = (ImageButton) findViewById(R.id.path);
        ImageButton pinterest = (ImageButton) findViewById(R.id.pinterest);
        ImageButton pof = (ImageButton) findViewById(R.id.pof);
        ImageButton skout = (ImageButton) findViewById(R.id.skout);
        ImageButton tagged = (ImageButton) findViewById(R.id.tagged);
        ImageButton tumblr = (ImageButton) findViewById(R.id.tumblr);
        ImageButton twitter = (ImageButton) findViewById(R.id.twitter);
        ImageButton twoo = (ImageButton) findViewById(R.id.twoo);
        ImageButton vine = (ImageButton) findViewById(R.id.vine);
        ImageButton vk = (ImageButton) findViewById(R.id.vk);
        ImageButton waplog = (ImageButton) findViewById(R.id.waplog);
        ImageButton weheart = (ImageButton) findViewById(R.id.weheart_it);
        ImageButton xing = (ImageButton) findViewById(R.id.xing);
        ImageButton yahoo = (ImageButton) findViewById(R.id.yahoo);
        ImageButton yandex = (ImageButton) findViewById(R.id.yandex);

        // Each icon listener only forwards a fixed address to openInTab; the scheme, http or
        // https, is passed through exactly as written.
        yandex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://mail.yandex.com");
            }
        });

        yahoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://mail.yahoo.com");
            }
        });
        xing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://www.xing.com");
            }
        });
        weheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://weheartit.com");
            }
        });

        waplog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://waplog.com");
            }
        });

        vk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://vk.com");
            }
        });
        vine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://vine.co");
            }
        });
        twoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://www.twoo.com");
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://mobile.twitter.com");
            }
        });
        tumblr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://www.tumblr.com");
            }
        });
        tagged.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://www.tagged.com");
            }
        });
        skout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://www.skout.com");
            }
        });
        pof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://www.pof.com");
            }
        });
        pinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://www.pinterest.com");
            }
        });
        path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://path.com");
            }
        });
        okcupid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://www.okcupid.com");
            }
        });
        myspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://myspace.com");
            }
        });
        mocospace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://www.mocospace.com");
            }
        });
        meetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://www.meetup.com");
            }
        });
        meetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://www.meetic.com");
            }
        });
        match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://www.match.com");
            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://www.mail.com");
            }
        });
        linkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://www.linkedin.com");
            }
        });
        kakaotalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://www.kakao.com/talk");
            }
        });
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://instagram.com");
            }
        });
        hifive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://www.hi5.com");
            }
        });
        google_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://plus.google.com");
            }
        });
        gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://www.gmail.com");
            }
        });
        flicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("https://www.flickr.com");
            }
        });
        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://ask.fm");
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInTab("http://m.facebook.com");
            }
        });


        // Set the starting level.
        mLevel = START_LEVEL;

        // Create an ad.
        mInterstitialAd = newInterstitialAd();

        // Load the first interstitial.
        loadInterstitial();
    }

    /**
     * Creates a new interstitial and sets the callback to load a fresh one when the
     * interstitial is closed.
     */
    private InterstitialAd newInterstitialAd() {
        // The ad is bound to this activity as its context, so a recreated activity builds its own
        // instance.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource, so it can change without touching this
        // code.
        interstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        // Only the close callback acts; load success and failure are left empty, so a failed load
        // is noticed only when showInterstitial finds isLoaded() false.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                // Replacing on close means a new request is already under way before the counter
                // next reaches its threshold.
                replaceInterstitial();
            }
        });
        return interstitialAd;
    }

    /**
     * Shows the interstitial if it is loaded. Otherwise a new interstitial is created and loaded.
     */
    private void showInterstitial() {
        // isLoaded() is false while a request is still pending or after it failed, and both cases
        // go to the else branch.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            // Replacing here discards the pending instance and sends a new request, so a slow load
            // starts again from scratch each time the threshold is crossed.
            replaceInterstitial();
        }
    }

    /**
     * Loads the next interstitial.
     */
    private void loadInterstitial() {
        // A fresh default AdRequest is built for each load, with no targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Recreates the interstitial and loads it.
     */
    private void replaceInterstitial() {
        // The field now points at the new instance. The old one, with its listener, is no longer
        // used by this class.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    private void openInTab(String link)
    {
        // Explicit intent to open_tab; the "link" key must match the key the receiving activity
        // reads, or it gets null.
        Intent web = new Intent(this,  open_tab.class);
        web.putExtra("link",link);
        startActivity(web);
    }

    @Override
    protected void onDestroy() {
        // Lifecycle overrides that only call the superclass, kept so the activity's behaviour is
        // the platform default.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause counts, including the one caused by openInTab starting another activity, not
        // only returns to this screen.
        countTowardAd();
    }
    /**
     * Example trace: after onCreate the counter is 1; pauses take it to 2, 3, 4, 5, 6; at 6 the
     * check passes, the ad is offered and the counter becomes 0, so from then on six pauses are
     * needed.
     */
    public void countTowardAd()
    {
        backtoHome++;
        // Strict comparison, so the value 5 alone does not trigger the ad.
        if(backtoHome>5)
        {
            showInterstitial();
            // Reset happens whether the ad was shown or a toast appeared instead, so a failed show
            // still restarts the count.
            backtoHome=0;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onBackPressed() {
        // Default handling finishes this activity; no ad or counter logic runs on back press.
        super.onBackPressed();
    }
}
