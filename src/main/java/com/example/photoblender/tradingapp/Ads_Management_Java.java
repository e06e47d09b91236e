/*
 * Wraps the mobile ads SDK. A single static interstitial is loaded ahead of time and shown later
 * only if it has finished loading. Every banner-style ad goes through loadBanner, which puts a new
 * AdView into the given container and shows or hides that container from the ad's load callbacks.
 * The banner helpers look up R.id.banner_container, so the calling layout must contain one.
 */
package com.example.photoblender.tradingapp;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.example.photoblender.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests the ads of each screen. A container whose ad does not load is hidden, so the screen
 * keeps working without an ad.
 */
public class Ads_Management_Java {
    private static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String FULLSCREEN_ID = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Only one full-screen ad is held; each load replaces it, so showFullscreen shows the last one
     * requested.
     */
    private static InterstitialAd interstitialAd;

    public static void loadGoogleFullScreenAds(Activity activity) {
        // The ad is built on the application context, so it holds no reference to the activity.
        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId(FULLSCREEN_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the full-screen ad loaded earlier, if one is ready.
     */
    public static void showFullscreen(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void loadGoogleNativeAds(Activity activity, FrameLayout frame, int height) {
        // This requests a banner, not a native ad, sized to the full width and the given height in
        // dp.
        loadBanner(activity, frame, new AdSize(AdSize.FULL_WIDTH, height));
    }

    public static void showGoogleBannerAds(Activity activity) {
        loadBanner(activity, activity.findViewById(R.id.banner_container), AdSize.BANNER);
    }

    public static void showGoogleLargeBannerAds(Activity activity) {
        loadBanner(activity, activity.findViewById(R.id.banner_container), AdSize.LARGE_BANNER);
    }

    private static void loadBanner(Activity activity, final FrameLayout container, AdSize adSize) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(BANNER_ID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Visibility changes only in these callbacks, so the container keeps its layout
                // value until the first one fires.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.setVisibility(View.GONE);
            }
        });
        // Removing earlier views means a second call on the same container replaces the ad rather
        // than stacking two.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
