/*
 * Splash screen that gates app startup on connectivity, ad consent and a remote JSON config. With
 * a network, it asks the consent library whether a dialog is needed. Once the library reports the
 * consent state through onConsentInfoUpdate, the non-personalized flag is stored and
 * fetchRemoteData downloads the config. The song list and ad settings go into static fields of
 * AdsActivity before HomeActivity opens. Any failure schedules a delayed toast and shows a retry
 * link that restarts this activity. The single timer field is shared by both messages and is
 * cancelled in onDestroy.
 */
package com.jalsavex.gudanglagubanjar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalsavex.gudanglagubanjar.R;
import com.jalsavex.gudanglagubanjar.b.Song;
import com.jalsavex.gudanglagubanjar.c.AdsActivity;
import com.michaelflisar.gdprdialog.GDPR;
import com.michaelflisar.gdprdialog.GDPRConsent;
import com.michaelflisar.gdprdialog.GDPRConsentState;
import com.michaelflisar.gdprdialog.GDPRDefinitions;
import com.michaelflisar.gdprdialog.GDPRLocationCheck;
import com.michaelflisar.gdprdialog.GDPRSetup;
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extending AdsActivity means super.onCreate also starts Unity Ads and preloads an interstitial
 * here, and it makes loadAdConfig callable from the response handler.
 */
public class SplashActivity extends AdsActivity implements GDPR.IGDPRCallback {
    
    private ProgressBar progressBar;
    private TextView tryAgainView;
    /**
     * One consent setup is shared by the initial check and the dialog, so both use the same ad
     * network list and location check.
     */
    private GDPRSetup consentForm;
    // the pending offline or sync failed message, cancelled at destroy
    private Timer timer;
    
    {
        // An instance initializer runs before onCreate, so the setup already exists when
        // loadConsentForm passes it to the library.
        consentForm = new GDPRSetup(GDPRDefinitions.ADMOB, GDPRDefinitions.STARTAPP, GDPRDefinitions.UNITY)
                        .withCheckRequestLocation(GDPRLocationCheck.DEFAULT)
                        .a(true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        progressBar = findViewById(R.id.progressBar);
        // When offline, neither the consent check nor the fetch runs; only the delayed offline
        // message and the retry link appear.
        if (isNetworkAvailable()) loadConsentForm();
        else showOfflineMessage();
        // tryAgainView is looked up after the branch above, which is enough because both message
        // tasks touch it only after a 5000 ms delay.
        tryAgainView = findViewById(R.id.tryAgain);
        // The underline flag is OR-ed in so the paint flags the view already has are kept.
        tryAgainView.setPaintFlags(tryAgainView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tryAgainView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Retry relaunches the activity with its own intent, so the new instance repeats
                // the connectivity check, the consent step and the fetch from the start.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
            
        });
    }
    
    // Download the song list and ad configuration, then open the home screen
    public void fetchRemoteData() {
        // A new queue is made on each call, and the cache is cleared here and disabled on the
        // request, so a retry always downloads the config again.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
            Request.Method.GET,
            "https://config.example/raw/songs",
            (JSONObject) null,
            new Response.Listener<JSONObject>() {
                
                @Override
                public void onResponse(JSONObject jsonObject) {
                    
                    try {
                        // In "key", index 0 must equal this app's package name, and indexes 1 to 5
                        // are copied into primaryConfig.
                        JSONArray primaryKey = jsonObject.getJSONArray("key");
                        // On a mismatch the process ends through System.exit(0) without showing
                        // any message.
                        if (primaryKey.getString(0).equals(getPackageName())) {
                            JSONArray daftarLagu = jsonObject.getJSONArray("music");
                            // The shared static list is refilled, so a retry in the same process
                            // adds no duplicates.
                            AdsActivity.songs.clear();
                            for (int i = 0; i < daftarLagu.length(); i++) {
                                JSONObject detilLagu = daftarLagu.getJSONObject(i);
                                String judulLagu = detilLagu.getString("title");
                                String urlLagu = detilLagu.getString("url");
                                Song song = new Song(judulLagu, urlLagu);
                                AdsActivity.songs.add(song);
                            }
                            
                            // loadAdConfig reads index 0 of this array as the enable flag "1" and
                            // indexes 1 to 4 as the four ad ids.
                            AdsActivity.primaryConfig = new String[]{
                                    primaryKey.getString(1), primaryKey.getString(2), primaryKey.getString(3), primaryKey.getString(4), primaryKey.getString(5)};
                            
                            // Each "keys" entry is an array of a name followed by five values. A
                            // later entry with the same name overwrites an earlier one, and names
                            // that match nothing leave packageConfig and defaultConfig unchanged.
                            JSONArray keyArrays = jsonObject.getJSONArray("keys");
                            
                            if (keyArrays.length() > 0) {
                                for (int i = 0; i < keyArrays.length(); i++) {
                                    JSONArray key = keyArrays.getJSONArray(i);
                                    if (key.getString(0).equals(getPackageName())) {
                                        AdsActivity.packageConfig = new String[]{key.getString(1), key.getString(2), key
                                                .getString(3), key.getString(4), key.getString(5)};
                                    }
                                    if (key.getString(0).equals("default")) {
                                        AdsActivity.defaultConfig = new String[]{key.getString(1), key.getString(2), key
                                                .getString(3), key.getString(4), key.getString(5)};
                                    }
                                }
                            }
                            
                            // util[0] becomes adIdPrefix, which is put in front of every AdMob
                            // unit id.
                            JSONArray util = jsonObject.getJSONArray("util");
                            // primaryKey[0] equals the package name at this point, so loadAdConfig
                            // takes its primaryConfig branch.
                            loadAdConfig(primaryKey.getString(0), util.getString(0));
                            // HomeActivity starts only after the static config is set, so its
                            // AdsActivity.onCreate uses the updated ad ids.
                            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                            System.exit(0);
                        }
                    } catch (JSONException e) {
                        progressBar.setVisibility(View.GONE);
                        showSyncFailedMessage();
                    }
                    
                }
            },
            new Response.ErrorListener() {
                
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached on network errors, HTTP errors or a timeout after the one retry.
                    progressBar.setVisibility(View.GONE);
                    showSyncFailedMessage();
                }
            });
        
        // 30000 ms timeout, one retry, Volley's default backoff multiplier of 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }
    
    // Check whether internet connection is available
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
        = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. A network that is
        // still connecting counts as available, so the fetch can still fail and take the
        // sync-failed path.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    
    // Timer task for showing offline message in splash screen
    public void showOfflineMessage() {
        // TimerTask runs on the timer's own background thread, so the toast and view changes are
        // posted through runOnUiThread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        // This uses the syncFailedInt string, while the message after a failed
                        // fetch uses syncFailed.
                        String sMessage = getResources().getString(R.string.syncFailedInt);
                        Toast.makeText(getApplicationContext(), sMessage, Toast.LENGTH_LONG).show();
                        tryAgainView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                    
                });
            }
        }, 5000);
    }
    
    // Timer task for showing sync failed message in splash screen
    public void showSyncFailedMessage() {
        // Same delayed message and retry link as the offline case but with the syncFailed string.
        // It is called from the Volley callbacks after the progress bar is hidden.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        String sMessage = getResources().getString(R.string.syncFailed);
                        Toast.makeText(getApplicationContext(), sMessage, Toast.LENGTH_LONG).show();
                        tryAgainView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                    
                });
            }
        }, 5000);
    }
    
    @Override
    protected void onDestroy() {
        // Cancelling drops a message that is still pending so it cannot touch the views of a
        // finished activity; timer stays null if no message was ever scheduled.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
    
    // Request the user's consent status
    private void loadConsentForm() {
        // The library reports back through the IGDPRCallback methods this activity implements.
        GDPR.getInstance().checkIfNeedsToBeShown(this, consentForm);
    }
    
    // Consent is not known yet: ask the user with the consent dialog
    @Override
    public void onConsentNeedsToBeRequested(GDPRPreperationData data) {
        // The dialog is shown for the location that the check found.
        GDPR.getInstance().showDialog(this, consentForm, data.getLocation());
    }
    
    // Fetch remote data after determining whether to show personalized ads
    @Override
    public void onConsentInfoUpdate(GDPRConsentState consentState, boolean isNewState) {
        // Only NON_PERSONAL_CONSENT_ONLY sets the flag and every other state clears it. The flag
        // is static, so ad requests in later activities read this value.
        if (consentState.getConsent().equals(GDPRConsent.NON_PERSONAL_CONSENT_ONLY)) {
            AdsActivity.nonPersonalizedAds = true;
        } else {
            AdsActivity.nonPersonalizedAds = false;
        }
        // The fetch starts whatever the consent state is, and isNewState is not used.
        fetchRemoteData();
    }
    
}
