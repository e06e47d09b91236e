/*
 * Fills a three-column SplashTrandingAdapter grid with the trending apps of the first app-manage
 * entry. The exit button closes every activity of the task through BaseActivity.exitApp. Cancel
 * closes only this screen and returns to the one that opened it.
 */
package com.example.photoblender.tradingapp;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.photoblender.Activity.BaseActivity;
import com.example.photoblender.Adapter.SplashTrandingAdapter;
import com.example.photoblender.R;

/**
 * Shown by Home's back when trending apps exist: lists them and lets the user leave or stay.
 */
public class TradingAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_app);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        SplashTrandingAdapter adapter = new SplashTrandingAdapter(this);
        recyclerView.setAdapter(adapter);
        // Requires AppUtils.appManageArrayList to be loaded and non-empty before this screen is
        // opened.
        adapter.setData(AppUtils.appManageArrayList.get(0).getTrending_Apps());

        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitApp();
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
