package com.example.photoblender.tradingapp;

/**
 * A promoted app: its name, icon path (relative to AppUtils.halfUrl) and store id.
 */
public class Trending_Apps {
    private String app_name;
    private String app_icon;
    private String app_id;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_id() {
        return app_id;
    }
}
