/*
 * Starts the app the way the launcher does and checks the splash screen against a local HTTP
 * server that serves the app data from the stub directory. AppUtils.halfUrl points the app's fetch
 * at that server, whose port is chosen at startup. One test waits for the data and the icons,
 * saves a picture of the screen and taps through to home. The other tests cover the offline path
 * and a fetch that does not yield app data. The server is stopped after each test that started
 * one.
 */
package com.example.photoblender.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.photoblender.R;
import com.example.photoblender.TestSupport;
import com.example.photoblender.tradingapp.AppManage;
import com.example.photoblender.tradingapp.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import appmanage.AppManageServer;

/**
 * The README's start command: SplashActivity from the launcher with the app-manage stand-in
 * server serving; a picture of the screen goes to target/splash.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * Set only by the tests that start a server, so it stays null in the offline test.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    @Test
    public void splashShowsTheServedAppsAndGetStartedOpensHome() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back into halfUrl with a
        // trailing slash.
        server = AppManageServer.start(0, new File("stubs/appmanage/www"));
        AppUtils.halfUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        RecyclerView grid = splash.findViewById(R.id.recyclerView);
        // the data arrives after onCreate: the USER_ACTION broadcast refills the grid
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        // A fixed second of extra rounds with no check, so the icons can load before the screen is
        // drawn.
        for (int i = 0; i < 20; i++) {
            // the icons come from the server through Glide
            Thread.sleep(50);
            TestSupport.idle();
        }

        View screen = splash.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        splash.findViewById(R.id.btnGetStarted).performClick();
        TestSupport.next(splash, MainActivity.class);
        // Get Started opens home and finishes the splash screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineGoesStraightHome() {
        // With no network, the splash screen starts home without waiting for data.
        TestSupport.offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFailedFetchLeavesTheDataAsItWas() throws Exception {
        // Serves the src directory rather than the stub data, so the fetch yields no app data.
        server = AppManageServer.start(0, new File("src"));
        AppUtils.halfUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        ArrayList<AppManage> before = new ArrayList<>();
        AppUtils.appManageArrayList = before;
        Robolectric.buildActivity(SplashActivity.class).setup();
        Thread.sleep(500);
        // assertSame checks identity: the list object set before the fetch must still be the one
        // in place after it.
        assertSame(before, AppUtils.appManageArrayList);
    }
}
