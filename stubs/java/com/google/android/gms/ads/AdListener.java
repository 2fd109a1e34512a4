/*
 * Stand-in for the AdMob SDK's AdListener (no ad network here): onAdLoaded() is called when an
 * ad has loaded, onAdFailedToLoad(errorCode) when a load failed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

}
