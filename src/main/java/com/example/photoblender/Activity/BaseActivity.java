package com.example.photoblender.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.photoblender.tradingapp.AppManage;
import com.example.photoblender.tradingapp.AppUtils;
import com.example.photoblender.tradingapp.Popup_Ads;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.virani.socialshare.ViraniConstant;
import com.virani.socialshare.ViraniPrefUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shared by the app's main screens: app-manage data, the popup-ad, rate and exit actions, and the
 * app's preferences.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    public ViraniPrefUtils viraniPrefUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viraniPrefUtils = new ViraniPrefUtils(this);
    }

    /**
     * Reads the app-manage JSON off the main thread into AppUtils.appManageArrayList, then sends
     * the package's USER_ACTION broadcast. A failed fetch leaves the list as it was.
     */
    public void getAppManageData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Reader reader = new InputStreamReader(new URL(AppUtils.halfUrl + "app_manage.json").openStream(), "UTF-8")) {
                    AppUtils.appManageArrayList = new Gson().fromJson(reader, new TypeToken<ArrayList<AppManage>>() {
                    }.getType());
                    sendBroadcast(new Intent(getPackageName() + ".USER_ACTION"));
                } catch (Exception e) {
                    Log.e(TAG, "getAppManageData: ", e);
                }
            }
        }).start();
    }

    /**
     * Offers one promoted app; its button opens that app's store page.
     */
    public void adsDialog(final Popup_Ads popupAds) {
        ImageView icon = new ImageView(this);
        Glide.with(this).load(AppUtils.halfUrl + popupAds.getApp_icon()).into(icon);
        new AlertDialog.Builder(this)
                .setTitle(popupAds.getApp_name())
                .setView(icon)
                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViraniConstant.rateApp(BaseActivity.this, popupAds.getApp_id());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Asks for a rating; rating opens this app's store page and is remembered, so it is not asked
     * again.
     */
    public void rateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Rate us")
                .setMessage("Do you enjoy this app? Please rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viraniPrefUtils.putInt(AppUtils.showrate, 1);
                        ViraniConstant.rateApp(BaseActivity.this, getPackageName());
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * Leaves the app: closes every screen of its task.
     */
    public void exitApp() {
        finishAffinity();
    }
}
