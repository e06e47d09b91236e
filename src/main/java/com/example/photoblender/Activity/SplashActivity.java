/*
 * Launch screen. When both isConnected checks pass, it fetches app-manage data and initialises the
 * ads; when the first check fails, it starts MainActivity and finishes. It shows a three-column
 * grid of trending apps from the first entry of AppUtils.appManageArrayList. The grid is rebuilt
 * from scratch whenever a broadcast with the action of the package name plus ".USER_ACTION"
 * arrives while the screen is resumed. The Get Started button opens MainActivity and finishes this
 * screen.
 */
package com.example.photoblender.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mihirakoliya.MihirAkoliya;
import com.example.photoblender.Adapter.SplashTrandingAdapter;
import com.example.photoblender.R;
import com.example.photoblender.tradingapp.Ads_Management_Java;
import com.example.photoblender.tradingapp.AppUtils;
import com.google.android.gms.ads.MobileAds;
import com.virani.socialshare.ViraniConstant;

public class SplashActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ImageView btnGetStarted;
    private SplashTrandingAdapter tradingAppAdapter;

    /**
     * Registered only between onResume and onPause, so a broadcast sent while this screen is
     * paused is not received.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setAppListAdapter();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // If the first check passes but the second fails, nothing is fetched or initialised and
        // the screen waits for Get Started.
        if (MihirAkoliya.isConnected(this)) {
            if (ViraniConstant.isConnected(this)) {
                getAppManageData();
                MobileAds.initialize(this);
                Ads_Management_Java.loadGoogleFullScreenAds(this);
            }
        } else {
            Intent mainActivity = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(mainActivity);
            // finish does not return from onCreate, so the view setup below still runs on this
            // finishing screen.
            finish();
        }

        FrameLayout frameCatalog = findViewById(R.id.native_banner_ad_container);
        Ads_Management_Java.loadGoogleNativeAds(this, frameCatalog, 250);

        recyclerView = findViewById(R.id.recyclerView);
        btnGetStarted = findViewById(R.id.btnGetStarted);

        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainActivity = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainActivity);
                finish();
            }
        });

        setAppListAdapter();
    }

    /**
     * Each call builds a new adapter and layout manager instead of updating the old ones. The list
     * stays empty when appManageArrayList is null or empty.
     */
    public void setAppListAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        tradingAppAdapter = new SplashTrandingAdapter(this);
        recyclerView.setAdapter(tradingAppAdapter);
        // Without data yet, the broadcast receiver fills the list once it arrives
        if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0) {
            tradingAppAdapter.setData(AppUtils.appManageArrayList.get(0).getTrending_Apps());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filter matches only the action formed by the package name plus ".USER_ACTION".
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".USER_ACTION"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }
}
