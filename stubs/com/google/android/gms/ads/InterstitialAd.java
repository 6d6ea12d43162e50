// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad network,
// so every load reports no fill and the ad is never loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private static final int NO_FILL = 3;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
