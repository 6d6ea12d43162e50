/*
 * Hosts a banner ad, a search box, a grid of icon buttons and a WebView placed in a second layout
 * that stays hidden until a page is requested. A button tap, a search, or an http(s) URL arriving
 * in the "link" extra reaches webStart, which shows the web layout, configures the WebView and
 * loads the page. When each page finishes, injected JavaScript reports the document height back
 * through the "MyApp" bridge, and resize sets the WebView's height to match. The WebView is kept
 * in a static field so the static prev, reload and nextPage helpers can drive it, and this
 * requires onCreate to have run first.
 */
package calnomex.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Registers itself as the click listener for every icon, so one onClick dispatches all buttons by
 * view id.
 */
public class combined_fragment_parent extends Activity implements View.OnClickListener {
    /**
     * URL taken from the "link" extra in onCreate; null when the extra is absent.
     */
    String rcvdURL;
    /**
     * Read from the "called_previous" extra and stored; nothing in this class reads it afterwards.
     */
    String call_navigation;
    /**
     * Static, so it refers to the WebView of whichever instance ran onCreate last; the static
     * helpers and resize all use this reference.
     */
    public static WebView myweb;
    /**
     * icon_home and web_home are toggled as a pair: one GONE and the other VISIBLE whenever a page
     * is opened.
     */
    RelativeLayout icon_home, web_home,adsInWeb;
    ImageButton f_btn;
    /**
     * Progress bar driven by the WebChromeClient installed in webStart.
     */
    ProgressBar Pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.combined_fragment_parent);


        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Banner ad request, independent of any page shown in the WebView.
        mAdView.loadAd(adRequest);

        // Assigning the static field here is what makes prev, reload and nextPage usable; before
        // this they would dereference null.
        myweb=(WebView)findViewById(R.id.myWeb);

        Pbar =(ProgressBar)findViewById(R.id.progressBar);
        final EditText editText = (EditText) findViewById(R.id.inputSearch);


        Button btnOK = (Button) findViewById(R.id.btn_srch);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = editText.getText().toString();
                editText.setText("");
                String finalUrl = "http://google.com/search?q=" + Uri.encode(query);
                // The search URL is built the same way as on the home screen, but it loads in this
                // activity's WebView instead of starting a new activity.
                propertyCall(finalUrl);

            }
        });
        adsInWeb = (RelativeLayout)findViewById(R.id.addsInWebView);


        ImageButton facebookClick = (ImageButton) findViewById(R.id.facebook);
        // Passing this routes the tap to the switch in onClick; an id missing from that switch
        // does nothing.
        facebookClick.setOnClickListener(this);

        ImageButton ask = (ImageButton) findViewById(R.id.ask);
        ask.setOnClickListener(this);

        ImageButton flicker = (ImageButton) findViewById(R.id.flicker);
        flicker.setOnClickListener(this);

        ImageButton gmail = (ImageButton) findViewById(R.id.gmail);
        gmail.setOnClickListener(this);

        ImageButton google_plus = (ImageButton) findViewById(R.id.google_plus);
        google_plus.setOnClickListener(this);

        ImageButton hifive = (ImageButton) findViewById(R.id.hifive);
        hifive.setOnClickListener(this);

        ImageButton instagram = (ImageButton) findViewById(R.id.instagram);
        instagram.setOnClickListener(this);

        ImageButton kakaotalk = (ImageButton) findViewById(R.id.kakaotalk);
        kakaotalk.setOnClickListener(this);

        ImageButton linkedin = (ImageButton) findViewById(R.id.linkedin);
        linkedin.setOnClickListener(this);

        ImageButton mail = (ImageButton) findViewById(R.id.mail);
        mail.setOnClickListener(this);

        ImageButton match = (ImageButton) findViewById(R.id.match);
        match.setOnClickListener(this);

        ImageButton meetic = (ImageButton) findViewById(R.id.meetic);
        meetic.setOnClickListener(this);

        ImageButton meetup = (ImageButton) findViewById(R.id.meetup);
        meetup.setOnClickListener(this);

        ImageButton mocospace = (ImageButton) findViewById(R.id.mocospace);
        mocospace.setOnClickListener(this);

        ImageButton myspace = (ImageButton) findViewById(R.id.myspace);
        myspace.setOnClickListener(this);

        ImageButton okcupid = (ImageButton) findViewById(R.id.okcupid);
        okcupid.setOnClickListener(this);

        ImageButton path = (ImageButton) findViewById(R.id.path);
        path.setOnClickListener(this);

        ImageButton pinterest = (ImageButton) findViewById(R.id.pinterest);
        pinterest.setOnClickListener(this);

        ImageButton pof = (ImageButton) findViewById(R.id.pof);
        pof.setOnClickListener(this);

        ImageButton skout = (ImageButton) findViewById(R.id.skout);
        skout.setOnClickListener(this);

        ImageButton tagged = (ImageButton) findViewById(R.id.tagged);
        tagged.setOnClickListener(this);

        ImageButton tumblr = (ImageButton) findViewById(R.id.tumblr);
        tumblr.setOnClickListener(this);

        ImageButton twitter = (ImageButton) findViewById(R.id.twitter);
        twitter.setOnClickListener(this);

        ImageButton twoo = (ImageButton) findViewById(R.id.twoo);
        twoo.setOnClickListener(this);

        ImageButton vine = (ImageButton) findViewById(R.id.vine);
        vine.setOnClickListener(this);

        ImageButton vk = (ImageButton) findViewById(R.id.vk);
        vk.setOnClickListener(this);

        ImageButton waplog = (ImageButton) findViewById(R.id.waplog);
        waplog.setOnClickListener(this);

        ImageButton weheart = (ImageButton) findViewById(R.id.weheart_it);
        weheart.setOnClickListener(this);

        ImageButton xing = (ImageButton) findViewById(R.id.xing);
        xing.setOnClickListener(this);

        ImageButton yahoo = (ImageButton) findViewById(R.id.yahoo);
        yahoo.setOnClickListener(this);

        ImageButton yandex = (ImageButton) findViewById(R.id.yandex);
        yandex.setOnClickListener(this);

        Intent getURLfromMain = getIntent();
        // getStringExtra returns null when the key is missing, which the check below handles.
        rcvdURL = getURLfromMain.getStringExtra("link");
        call_navigation = getURLfromMain.getStringExtra("called_previous");
        icon_home = (RelativeLayout) findViewById(R.id.frame_all_icons_layout);
        web_home = (RelativeLayout) findViewById(R.id.frame_web_page_layout);


        // Second reference to the same button already registered above; it is only stored.
        f_btn = (ImageButton) findViewById(R.id.facebook);

        try {
            // Only http and https URLs open on arrival; a null URL or another scheme leaves the
            // icon grid showing.
            if (rcvdURL != null && isWebUrl(rcvdURL)) {
                icon_home.setVisibility(View.GONE);
                web_home.setVisibility(View.VISIBLE);
                webStart(rcvdURL);
            }
        } catch (Exception e) {
            // Any exception during setup is printed and swallowed, so the activity stays open with
            // whatever layout state it had reached.
            e.printStackTrace();
        }
    }




    private static boolean isWebUrl(String url) {
        // getScheme returns null for a string without a scheme part, and equalsIgnoreCase(null)
        // returns false, so such input is rejected; "HTTPS" in capitals is accepted.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public void goBack() {
        // Unlike prev and nextPage these call straight through without checking canGoBack or
        // canGoForward first.
        myweb.goBack();
    }

    public void goForward() {
        myweb.goForward();
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.facebook:
                propertyCall("http://m.facebook.com");

                break;

            case R.id.twitter:
                propertyCall("https://mobile.twitter.com");

                break;

            case R.id.linkedin:
                propertyCall("https://www.linkedin.com");

                break;

            case R.id.pinterest:
                propertyCall("https://www.pinterest.com");

                break;

            case R.id.google_plus:
                propertyCall("https://plus.google.com");

                break;

            case R.id.instagram:
                propertyCall("https://instagram.com");

                break;

            case R.id.flicker:
                propertyCall("https://www.flickr.com");

                break;

            case R.id.tumblr:
                propertyCall("https://www.tumblr.com");

                break;

            case R.id.gmail:
                propertyCall("https://www.gmail.com");

                break;

            case R.id.yahoo:
                propertyCall("https://mail.yahoo.com");

                break;

            case R.id.yandex:
                propertyCall("https://mail.yandex.com");

                break;

            case R.id.mail:
                propertyCall("http://www.mail.com");

                break;

            case R.id.ask:
                propertyCall("http://ask.fm");

                break;

            case R.id.meetic:
                propertyCall("http://www.meetic.com");

                break;

            case R.id.kakaotalk:
                propertyCall("http://www.kakao.com/talk");

                break;

            case R.id.hifive:
                propertyCall("http://www.hi5.com");

                break;

            case R.id.mocospace:
                propertyCall("http://www.mocospace.com");

                break;

            case R.id.myspace:
                propertyCall("https://myspace.com");

                break;

            case R.id.meetup:
                propertyCall("http://www.meetup.com");

                break;

            case R.id.okcupid:
                propertyCall("https://www.okcupid.com");

                break;

            case R.id.match:
                propertyCall("http://www.match.com");

                break;

            case R.id.path:
                propertyCall("https://path.com");

                break;

            case R.id.pof:
                propertyCall("http://www.pof.com");

                break;

            case R.id.skout:
                propertyCall("http://www.skout.com");

                break;

            case R.id.tagged:
                propertyCall("http://www.tagged.com");

                break;

            case R.id.twoo:
                propertyCall("http://www.twoo.com");

                break;

            case R.id.vine:
                propertyCall("https://vine.co");

                break;

            case R.id.vk:
                propertyCall("https://vk.com");

                break;

            case R.id.waplog:
                propertyCall("http://waplog.com");

                break;


            case R.id.weheart_it:
                propertyCall("http://weheartit.com");

                break;

            case R.id.xing:
                propertyCall("https://www.xing.com");

                break;



        }
    }

    //Method to set web Page
    private void propertyCall(String url) {
        // Shared entry for buttons and search: swap the icon grid for the web layout, then load.
        icon_home.setVisibility(View.GONE);
        web_home.setVisibility(View.VISIBLE);
        webStart(url);
    }

    private void webStart(String url) {
        // JavaScript must be on, because the page-finished hook below calls into the page through
        // a javascript: URL.
        myweb.getSettings().setJavaScriptEnabled(true);
        // Loading is asynchronous; the clients and bridge below are installed again on every call,
        // replacing the previous ones.
        myweb.loadUrl(url);
        myweb.getSettings().setBuiltInZoomControls(true);
        myweb.getSettings().setUseWideViewPort(true);

        // The ad area inside the web layout becomes visible once any page has been requested.
        adsInWeb.setVisibility(View.VISIBLE);

        // Ask the loaded page for its height so the WebView can be resized to fit
        myweb.setWebViewClient(new OnlineOnlyClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs the script in the loaded page. It reads the body height in CSS pixels and
                // passes it to resize through the bridge named "MyApp".
                myweb.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        // Exposes this activity to page scripts as "MyApp"; resize is the only method here marked
        // @JavascriptInterface, so it is the one scripts can call on API 17 and later.
        myweb.addJavascriptInterface(this, "MyApp");
        myweb.getSettings().setJavaScriptEnabled(true);

      myweb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Example: progress 30 while the bar is hidden makes it visible and sets it to 30;
                // at 100 it is set and then hidden again until the next load.
                if(progress < 100 && Pbar.getVisibility() == ProgressBar.GONE){
                    Pbar.setVisibility(ProgressBar.VISIBLE);
                }
                Pbar.setProgress(progress);
                if(progress == 100) {
                    Pbar.setVisibility(ProgressBar.GONE);
                }

            }
        });


    }

    /**
     * Handles every link the user follows inside the WebView. It loads the URL only when
     * internet() reports a connection and returns true in both cases, so when offline the current
     * page stays and a toast appears.
     */
    private class OnlineOnlyClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView web, String url) {
            if (internet() == true)
                web.loadUrl(url);

            return true;
        }

    }

    public static void prev(){
        // Guarded, so calling this with no history does nothing.
        if(myweb.canGoBack()){
            myweb.goBack();
        }
    }

    public static void reload(){
        // Reloads whatever the static reference currently shows; it relies on onCreate having set
        // myweb.
        myweb.reload();

    }


    public static void nextPage(){
        // Guarded the same way as prev: no forward history means no action.
        if(myweb.canGoForward()){
            myweb.goForward();
        }
    }

    @JavascriptInterface
    public void resize(final float height) {
        // Bridge calls arrive on a WebView background thread, not the UI thread, so the layout
        // change is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The width is the full screen width in pixels, and the height is the CSS height
                // times the display density, e.g. 800 × 2.0 gives 1600 pixels.
                myweb.setLayoutParams(new LinearLayout.LayoutParams(
                        getResources().getDisplayMetrics().widthPixels, (int) (height
                        * getResources().getDisplayMetrics().density)));
            }
        });
    }

    public boolean internet() {
        boolean connected = true;
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline the same as a network that is not connected.
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf == null || !nf.isConnected()) {
            connected = false;
            // The toast is a side effect of the check, so each blocked navigation shows it again.
            Toast.makeText(this, "Internet Not Available",
                    Toast.LENGTH_LONG).show();
        }
        return connected;
    }


}
