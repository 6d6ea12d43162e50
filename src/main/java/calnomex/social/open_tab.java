package calnomex.social;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * TabActivity is deprecated; the annotation silences warnings for getTabHost and the TabHost calls
 * below.
 */
@SuppressWarnings("deprecation")
public class open_tab extends TabActivity {
    /**
     * Static, so the numbering outlives this activity instance; onStop when finishing, onDestroy
     * and onBackPressed put it back to 1.
     */
    private static int tabIndex = 1;
    TabHost tabHost;
    Button previous;
    ImageButton next;
    ImageButton reload_page;
    ImageButton add;
    LinearLayout tabBase;
    ImageButton exit_action;
    ImageButton power_exit;
    String link;


    int position;
    int adCounter;



    private static final int START_LEVEL = 1;
    private int mLevel;

    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_tab);

        tabBase = (LinearLayout) findViewById(R.id.tabsBase);
        // The "link" extra must be present: firstTab calls link.equals, which throws if it is
        // null.
        link = getIntent().getStringExtra("link");

        // Assigning id to tabhost

        tabHost = getTabHost();
        // Must run after tabBase and link are assigned, because firstTab reads both.
        firstTab();
        //assigning Id to buttons
        previous = (Button) findViewById(R.id.backButton);
        next = (ImageButton) findViewById(R.id.forwardButton);
        reload_page = (ImageButton) findViewById(R.id.refreshButton);
        add = (ImageButton) findViewById(R.id.tabButton);
        power_exit = (ImageButton) findViewById(R.id.power);


        //action for button listeners

        add.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Toast.makeText(open_tab.this, "Opening New Tab", Toast.LENGTH_SHORT).show();

                addTab();

            // Together with the countTowardAd call inside addTab, each add click raises the counter
            // by 2.
            adCounter++;

            }
        });

        // The button fields are looked up above because these methods attach listeners to them.
        exitMethod();
        terminate_program();
        setBackListener();
        setForwardListener();
        setReloadListener();

        mLevel = START_LEVEL;

        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        countTowardAd();

    }



    /**
     * The counter starts at 0, and onCreate raises it to 1. Back, forward and reload add 1 each,
     * and an add click adds 2. The ad is shown only once the count passes 5, for example after
     * five back presses (1 + 5 = 6). The count then goes back to 0.
     */
    public void countTowardAd(){
        adCounter++;


        if (adCounter > 5) {
            showInterstitial();
            adCounter = 0;
        }

    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // Whether the ad is closed or never loaded, replaceInterstitial swaps in a freshly
            // loaded ad for the next showing.
            @Override
            public void onAdClosed() {
                replaceInterstitial();
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise toast and reload the ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            replaceInterstitial();
        }
    }

    private void loadInterstitial() {
        // Load the ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void replaceInterstitial() {
        // Reload the ad to prepare for the next time it is shown.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }





    //Method for loading the first tab
    private void firstTab(){
        Button tabBtn = (Button) LayoutInflater.from(this).inflate(R.layout.tab_event, null);
        // The label is taken before the increment and the id after it. On a fresh start the label
        // is "1" and the id is "2".
        tabBtn.setText(tabIndex++ + "");

        Intent intent = new Intent(this, combined_fragment_parent.class);

        if(link.equals(link)){
            intent.putExtra("link", link);
        }
        tabBase.setVisibility(View.GONE);
        setupTab(tabBtn, intent, tabIndex+ "");

    }

    //method to add a new tab
    private void addTab() {

        countTowardAd();

        // After firstTab, tabIndex is at least 2, so this branch runs only when a reset happened
        // after onCreate.
        if (tabIndex == 1) {
            LayoutInflater inflater = LayoutInflater.from(this);
            final Button tabBtn = (Button) inflater.inflate(R.layout.tab_event, null);
            tabBtn.setText(tabIndex++ + "");
            Intent intent = new Intent(this, combined_fragment_parent.class);

            if(link.equals(link)){
                intent.putExtra("link", link);
            }

            tabBase.setVisibility(View.VISIBLE);

            setupTab(tabBtn, intent, tabIndex+ "");
        }
        else if (tabIndex > 1) {
            LayoutInflater inflater = LayoutInflater.from(this);
            final Button tabBtn = (Button) inflater.inflate(R.layout.tab_event, null);
            tabBtn.setText(tabIndex++ + "");
            Intent intent = new Intent(this, combined_fragment_parent.class);


            tabBase.setVisibility(View.VISIBLE);

            setupTab(tabBtn, intent, tabIndex+ "");


            tabHost = getTabHost();

            //getting the position of the selected tab so a long press can remove it
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    // The selected tab's child index in the TabWidget, which removeTab takes.
                    position = tabHost.getCurrentTab();
                    Log.i("longtabclose", "getting the selected tab position" + position);

                    // Only the most recently added tab button gets this long-press listener, and
                    // it is set again on every tab change.
                    tabBtn.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            removeTab(position);

                            return true;
                        }
                    });
                }

            });
        }
    }

    /**
     * This hides only the indicator view in the tab widget; TabHost cannot drop one tab spec.
     * Hiding it keeps each indicator at its spec's index, which the widget selects by.
     */
    public void removeTab(int position) {
        tabHost.getTabWidget().getChildTabViewAt(position).setVisibility(View.GONE);

    }

    private void exitMethod(){
        exit_action = (ImageButton) findViewById(R.id.homeButton);

        exit_action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // Goes to the home screen and kills the app process.
    private void terminate_program(){
        power_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                // The home screen is started first, and then the whole process is killed. No code
                // after killProcess runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    private void setReloadListener(){
        reload_page.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(open_tab.this, "Reload", Toast.LENGTH_SHORT).show();
                countTowardAd();
                combined_fragment_parent.reload();
            }
        });

    }


    public void setBackListener(){
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(open_tab.this, "Back", Toast.LENGTH_SHORT).show();
                countTowardAd();
                combined_fragment_parent.prev();
            }
        });


    }

    public void setForwardListener(){
        next.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(open_tab.this, "Forward", Toast.LENGTH_SHORT).show();
                countTowardAd();
                combined_fragment_parent.nextPage();

            }
        });

    }

    protected void setupTab(View tabBtn,Intent intent,String id) {

        TabHost.TabSpec spec = tabHost.newTabSpec(id).setIndicator(tabBtn).setContent(intent);
        tabHost.addTab(spec);
    }

    @Override
    protected void onDestroy() {
        tabIndex=1;
        super.onDestroy();
    }
    @Override
    protected void onStop() {
        if (isFinishing()) tabIndex=1;
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        tabIndex=1;

        super.onBackPressed();

    }
}
