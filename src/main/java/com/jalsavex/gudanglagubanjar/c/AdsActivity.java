/*
 * Base activity that screens extend to show ads from AdMob, Unity Ads and StartApp. Its static
 * fields hold the remote config, the song list and the ad ids, and SplashActivity fills them, so
 * every subclass instance reads the same values. onCreate starts Unity Ads and preloads an AdMob
 * interstitial. showInterstitial rotates between the networks, while the banner and medium
 * rectangle fall back to StartApp views when AdMob fails. Subclasses call setupBannerAd or
 * setupMrecAd after their layout holding the containers is set.
 */
package com.jalsavex.gudanglagubanjar.c;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.jalsavex.gudanglagubanjar.R;
import com.jalsavex.gudanglagubanjar.b.Song;

import java.util.ArrayList;

public class AdsActivity extends AppCompatActivity {
    
    public static final String TAG = "a";
    
    // Initialize all ids for banner, interstitial
    public static String remotePackage;
    /**
     * Set by loadAdConfig and put in front of every AdMob unit id in loadInterstitial, setupMrecAd
     * and setupBannerAd.
     */
    public static String adIdPrefix;
    /**
     * Config entries map to these ids as value 1 to index 0, value 2 to index 1 and so on up to
     * index 3. Each slot keeps its placeholder text until loadAdConfig copies an enabled entry
     * over it.
     */
    public static String adUnitIds[] = {
            "ADMOB_INTERSTITIAL_UNIT_ID", // interstitial
            "ADMOB_BANNER_UNIT_ID", // banner and mrec
            "STARTAPP_APP_ID", // appId startapp sdk
            "UNITY_GAME_ID" // gameId unity ad
    };
    
    // Initialize all arrays that contains server response data
    public static String[] primaryConfig = {"", "", "", "", ""};
    /**
     * Index 0 must be "1" for an entry to be used; the initial empty strings count as disabled.
     */
    public static String[] packageConfig = {"", "", "", "", ""};
    public static String[] defaultConfig = {"", "", "", "", ""};
    
    /**
     * SplashActivity clears and refills this list before opening HomeActivity.
     */
    public static ArrayList<Song> songs = new ArrayList<>();
    
    // Ad variables
    private RelativeLayout bannerContainer;
    private AdView bannerView;
    private RelativeLayout mrecContainer;
    private AdView mrecView;
    private InterstitialAd interstitialAd;
    /**
     * The same listener object is passed on every Unity initialization.
     */
    private final UnityAdsListener unityListener = new UnityAdsListener();
    
    // Whether to show non-personalized ads bool variables
    public static boolean nonPersonalizedAds = false;
    
    // Which ad network was shown last
    private static int interstitialState;
    /**
     * Each holds 1 after its network showed an ad and 2 after the turn passed elsewhere, so the
     * network that showed last is skipped next time. Being static, the rotation carries across
     * activities.
     */
    private static int unityState;
    
    // Whether should show start & resume ad bool variables
    private static boolean startAdPending = true;
    /**
     * Both flags are static and cleared on first use, so each of the start and resume ads can fire
     * at most once per process.
     */
    private static boolean resumeAdPending = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses whatever adUnitIds[3] holds at that moment, which is the placeholder until
        // loadAdConfig has run.
        initUnityAds();
        loadInterstitial();
    }
    
    // Pick the ad ids from the remote config entry that applies to this package
    public void loadAdConfig(String remPackage, String remotePrefix) {
        
        remotePackage = remPackage;
        adIdPrefix = remotePrefix;
        
        // With a matching package, only primaryConfig is considered, and the ids stay as they are
        // unless its flag is "1". Otherwise packageConfig is tried, then defaultConfig, for
        // example defaultConfig {"1","a","b","c","d"} gives adUnitIds {"a","b","c","d"}. If
        // neither is enabled, only the two AdMob ids are blanked.
        if (remotePackage.equals(getPackageName())) {
            
            if (primaryConfig[0].equals("1")) {
                // i + 1 skips the flag at index 0.
                for (int i = 0; i < adUnitIds.length; i++) adUnitIds[i] = primaryConfig[i+1];
            }
            
        } else {
            if (packageConfig[0].equals("1")) {
                for (int i = 0; i < adUnitIds.length; i++) adUnitIds[i] = packageConfig[i+1];
            } else if (defaultConfig[0].equals("1")) {
                for (int i = 0; i < adUnitIds.length; i++) adUnitIds[i] = defaultConfig[i+1];
            } else {
                adUnitIds[0] = "";
                adUnitIds[1] = "";
            }
        }
        
    }
    
    public void initUnityAds() {
        UnityAds.initialize(this, adUnitIds[3], unityListener);
    }
    
    public void initStartAppSdk() {
        StartAppSDK.init(this, adUnitIds[2], true);
    }
    
    public void loadInterstitial() {
        
        // A fresh InterstitialAd is made for each load, since showInterstitial calls this again
        // after every show.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adIdPrefix + adUnitIds[0]);
        
        AdRequest adRequest;
        if (nonPersonalizedAds) {
            Bundle bundle = new Bundle();
            // The AdMob "npa" extra set to "1" asks for non-personalized ads.
            bundle.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
        } else adRequest = new AdRequest.Builder().build();
        
        interstitialAd.loadAd(adRequest);
        
    }
    
    private void showInterstitial() {
        
        // Example: AdMob shows first and interstitialState becomes 1. The next call skips AdMob
        // and shows Unity if it is ready, setting unityState to 1. The call after that tries AdMob
        // again. If Unity is not ready or showed last, Unity is re-initialized and StartApp shows
        // instead.
        if (interstitialAd.isLoaded() && interstitialState != 1) {
            interstitialAd.show();
            interstitialState = 1;
        } else {
            if (UnityAds.isReady() && unityState != 1) {
                UnityAds.show(this);
                unityState = 1;
            } else {
                initUnityAds();
                StartAppAd.showAd(this);
                unityState = 2;
            }
            interstitialState = 2;
        }
        
        // The next AdMob interstitial is preloaded after every call, whichever network showed.
        loadInterstitial();
        
    }
    
    public void showStartAd() {
        if (startAdPending) {
            startAdPending = false;
            // Posting to the UI thread lets callers on other threads use this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            });
        }
    }
    
    public void showResumeAd() {
        // Works like showStartAd but with its own flag, so both ads can still fire once each.
        if (resumeAdPending) {
            resumeAdPending = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            });
        }
    }
    
    public void setupMrecAd() {
        
        // Needs a layout with an R.id.mBan container, so this runs after setContentView.
        mrecContainer = findViewById(R.id.mBan);
        mrecView = new AdView(this);
        mrecView.setAdUnitId(adIdPrefix + adUnitIds[1]);
        mrecView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        
        AdRequest adRequest;
        if (nonPersonalizedAds) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
        } else adRequest = new AdRequest.Builder().build();
        
        mrecView.loadAd(adRequest);
        
        mrecView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The view is removed before it is added because addView fails for a child that
                // already has a parent, which matters if the ad loads more than once.
                if (mrecView != null) mrecContainer.removeView(mrecView);
                mrecContainer.addView(mrecView);
            }
            
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // When AdMob fails, its view is taken out and a StartApp Mrec is added in its
                // place.
                if (mrecView != null) mrecContainer.removeView(mrecView);
                Mrec adView = new Mrec(getApplicationContext());
                mrecContainer.addView(adView);
            }
        });
        
    }
    
    public void setupBannerAd() {
        
        // Needs a layout with an R.id.sBan container, so this runs after setContentView.
        bannerContainer = findViewById(R.id.sBan);
        bannerView = new AdView(this);
        bannerView.setAdUnitId(adIdPrefix + adUnitIds[1]);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        
        AdRequest adRequest;
        if (nonPersonalizedAds) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
        } else adRequest = new AdRequest.Builder().build();
        
        bannerView.loadAd(adRequest);
        
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The view is removed first so a repeated load does not add the same view a second
                // time.
                if (bannerView != null) bannerContainer.removeView(bannerView);
                bannerContainer.addView(bannerView);
            }
            
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // When AdMob fails, its view is taken out and a StartApp Banner is added in its
                // place.
                if (bannerView != null) bannerContainer.removeView(bannerView);
                Banner banner = new Banner(getApplicationContext());
                bannerContainer.addView(banner);
            }
        });
        
    }
    
    /**
     * All callbacks are empty; readiness is checked instead by polling UnityAds.isReady in
     * showInterstitial.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        
        @Override
        public void onUnityAdsReady(String s) {
        
        }
        
        @Override
        public void onUnityAdsStart(String s) {
        
        }
        
        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        
        }
        
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        
        }
        
    }
    
}
