/*
 * Home screen that wires buttons to the gallery, camera, creation, share, more-apps, rate and
 * privacy actions. The gallery, camera and creation buttons open their screens only when the
 * permission checks return true. A check that has to ask the user returns false, so nothing opens
 * until the user taps again after granting. When isConnected returns true, it shows ads and
 * possibly one random popup ad from the first entry of AppUtils.appManageArrayList. Back press
 * opens TradingAppActivity when that entry lists trending apps, and otherwise calls exitApp.
 */
package com.example.photoblender.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.mihirakoliya.MihirAkoliya;
import com.example.photoblender.Constant.Constant;
import com.example.photoblender.R;
import com.example.photoblender.tradingapp.Ads_Management_Java;
import com.example.photoblender.tradingapp.AppUtils;
import com.example.photoblender.tradingapp.TradingAppActivity;
import com.facebook.ads.AudienceNetworkAds;
import com.virani.socialshare.ViraniConstant;

/**
 * adsDialog and exitApp are not declared here, so they come from BaseActivity.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (MihirAkoliya.isConnected(this)) {
            AudienceNetworkAds.initialize(this);
            Ads_Management_Java.showFullscreen(this);
            Ads_Management_Java.showGoogleBannerAds(this);
        }


        // The popup ad is chosen at the index getRandomNumber returns when given the popup list
        // size. The nested checks skip the dialog when the list or its popup ads are null or
        // empty.
        if (MihirAkoliya.isConnected(this)) {
            if (AppUtils.appManageArrayList != null) {
                if (AppUtils.appManageArrayList.get(0).getPopup_Ads() != null) {
                    if (AppUtils.appManageArrayList.get(0).getPopup_Ads().size() > 0) {
                        adsDialog(AppUtils.appManageArrayList.get(0).getPopup_Ads().get(ViraniConstant.getRandomNumber(AppUtils.appManageArrayList.get(0).getPopup_Ads().size())));
                    }
                }
            }
        }


        // Stores this instance for getMainActivity. getMainActivity returns null until the first
        // onCreate reaches this line.
        mainActivity = this;

        findViewById(R.id.IV_Gallary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MihirAkoliya.IsReadStoragePermissionGranted(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, GallaryBucketActivity.class);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.IV_Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks must pass in the same tap. If the camera check starts a request, the
                // storage check is not reached on that tap.
                if (isCameraPermissionGranted(MainActivity.this)) {
                    if (MihirAkoliya.IsReadStoragePermissionGranted(MainActivity.this)) {
                        Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        findViewById(R.id.IV_Creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MihirAkoliya.IsReadStoragePermissionGranted(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, CreationActivity.class);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.IV_ShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MihirAkoliya.ShareApp(MainActivity.this, getResources().getString(R.string.shareText));
            }
        });

        findViewById(R.id.IV_MoreApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MihirAkoliya.MoreApp(MainActivity.this, Constant.moreAppUrl);
            }
        });

        findViewById(R.id.IV_RateApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MihirAkoliya.RateApp(getPackageName(), MainActivity.this);
            }
        });

        findViewById(R.id.IV_Privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                startActivity(i);
            }
        });

    }

    /**
     * Returns true below API 23, where permissions are granted at install, and on API 23+ with
     * CAMERA already granted. Otherwise it requests CAMERA with request code 4, which is handled
     * below, and returns false.
     */
    public static boolean isCameraPermissionGranted(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(new String[]{Manifest.permission.CAMERA}, 4);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // For code 2 a grant is only logged. Codes 3 and 4 act only on denial.
                        Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                    } else {
                        Toast.makeText(MainActivity.this, "please Give Read & Write from storage permission", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                try {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(MainActivity.this, "please Give permission Read from storage permission", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                try {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(MainActivity.this, "please give camera permission", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Holds the most recently created instance and is not cleared when that activity is destroyed.
     */
    public static MainActivity mainActivity;

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * An empty, public static subclass of the androidx FileProvider. Its own class name makes it a
     * distinct provider type, while it behaves exactly like the parent.
     */
    public static class FileProvider extends androidx.core.content.FileProvider {
    }

    @Override
    public void onBackPressed() {
        // Back press uses ViraniConstant.isConnected, a different check from the one onCreate
        // uses.
        if (ViraniConstant.isConnected(this)) {
            // The && chain short-circuits, so get(0) is reached only when the list is non-null.
            // This activity is not finished when the trending screen opens.
            if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.get(0).getTrending_Apps() != null && AppUtils.appManageArrayList.get(0).getTrending_Apps().size() > 0) {
                Intent i = new Intent(MainActivity.this, TradingAppActivity.class);
                startActivity(i);
            } else {
                exitApp();
            }
        } else {
            exitApp();
        }
    }
}
