package com.jalsavex.gudanglagubanjar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalsavex.gudanglagubanjar.R;
import com.jalsavex.gudanglagubanjar.c.AdsActivity;

/**
 * Home screen opened by the splash once the song list and ad ids are loaded: the mrec ad area,
 * the start interstitial and the control that opens the song list.
 */
public class HomeActivity extends AdsActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The StartApp SDK is initialised before the mrec and the start ad below are set up or
        // shown.
        initStartAppSdk();
        setupMrecAd();
        showStartAd();
        // Home is not finished here, so when the song list finishes the user comes back to this
        // screen.
        findViewById(R.id.songList).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
            
        });
    }
    
}
