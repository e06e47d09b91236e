package com.example.photoblender.tradingapp;

import java.util.ArrayList;

/**
 * App-manage data shared by the screens. The list stays null until a fetch succeeds.
 */
public class AppUtils {
    public static ArrayList<AppManage> appManageArrayList;
    /**
     * Base address of the app-manage server: its JSON and the app icons are read relative to it.
     * It points at the stand-in server on this machine (stubs/appmanage).
     */
    public static String halfUrl = "http://localhost:8321/";
    /**
     * Pref key that is 1 once the user has rated the app.
     */
    public static final String showrate = "showrate";
}
