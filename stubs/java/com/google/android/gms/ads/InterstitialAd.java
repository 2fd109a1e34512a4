/*
 * Stand-in for the AdMob SDK's InterstitialAd. There is no ad network here, so an interstitial is
 * never loaded and never shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

}
