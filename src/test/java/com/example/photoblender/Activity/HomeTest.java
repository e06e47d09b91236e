/*
 * Checks the home screen's features through Robolectric: the popup app dialog, the share, more and
 * rate buttons, the privacy policy screen, the back button and the banner ad. The app list is
 * loaded from a JSON file straight into the static AppUtils.appManageArrayList, bypassing any
 * fetch, and must be loaded before home() builds the screen for the dialog or the exit screen to
 * appear. TestSupport.reset in setUp keeps each test from inheriting the previous one's static
 * state.
 */
package com.example.photoblender.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.photoblender.Constant.Constant;
import com.example.photoblender.R;
import com.example.photoblender.TestSupport;
import com.example.photoblender.tradingapp.AppManage;
import com.example.photoblender.tradingapp.AppUtils;
import com.example.photoblender.tradingapp.TradingAppActivity;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * The home screen's popup app, share/more/rate, privacy policy, leaving and ads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** The data the app-manage stand-in serves. */
    static void loadAppManageData() throws IOException {
        // The path is relative to the working directory, so the test must run from the module root
        // for the file to be found.
        try (Reader reader = new FileReader("stubs/appmanage/www/app_manage.json")) {
            // An anonymous TypeToken subclass keeps the ArrayList<AppManage> element type that
            // erasure would otherwise lose, so Gson builds AppManage objects instead of maps.
            AppUtils.appManageArrayList = new Gson().fromJson(reader, new TypeToken<ArrayList<AppManage>>() {
            }.getType());
        }
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent nextIntent(MainActivity main, int button) {
        main.findViewById(button).performClick();
        // Returns the first intent started by the tap, or null when the tap started none.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void popupAppButtonOpensItsStorePage() throws IOException {
        loadAppManageData();
        MainActivity main = home();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title comes from the loaded JSON, which is why the data is loaded before the screen
        // is built.
        assertEquals("Sticker Studio", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-thread work so the store-page start is recorded before it is read.
        TestSupport.idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.stickerstudio",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareMoreAndRateTheApp() {
        MainActivity main = home();
        // The share button starts a chooser, and the send intent it wraps is under EXTRA_INTENT.
        Intent share = nextIntent(main, R.id.IV_ShareApp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // startsWith allows the shared text to carry more after the shareText string.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.shareText)));
        assertEquals(Constant.moreAppUrl, nextIntent(main, R.id.IV_MoreApp).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoblender",
                nextIntent(main, R.id.IV_RateApp).getDataString());
    }

    @Test
    public void privacyPolicyShowsThePolicy() {
        MainActivity main = home();
        main.findViewById(R.id.IV_Privacy).performClick();
        PrivacyPolicyActivity policy = TestSupport.next(main, PrivacyPolicyActivity.class);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) policy.findViewById(R.id.TV_Policy)).getText().toString());
        policy.findViewById(R.id.IV_ToolbarBack).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void backShowsTrendingAppsBeforeLeavingOrLeavesAtOnce() throws IOException {
        loadAppManageData();
        MainActivity main = home();
        // With app data loaded, back leaves the home screen open and starts the exit screen
        // instead.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        TradingAppActivity trading = TestSupport.next(main, TradingAppActivity.class);
        // Two apps are listed, matching the entries in the loaded JSON file.
        assertEquals(2, ((RecyclerView) trading.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        trading.findViewById(R.id.btnExit).performClick();
        assertTrue(trading.isFinishing());

        // Clearing the static list shows the other branch: with no app data, back finishes the
        // home screen straight away.
        AppUtils.appManageArrayList = null;
        MainActivity withoutApps = home();
        withoutApps.onBackPressed();
        assertTrue(withoutApps.isFinishing());
    }

    @Test
    public void adsAreRequestedAndAnUnfilledBannerIsHidden() {
        MainActivity main = home();
        ViewGroup banner = main.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // In the test environment no ad fills the slot, so the banner container holding the AdView
        // stays hidden.
        assertEquals(View.GONE, banner.getVisibility());
    }
}
