/*
 * Gson fills these fields by reflection from the JSON, so each field name must match its key
 * exactly, and there are no setters. Flags nests show_rate, whose value is read as an int.
 */
package com.example.photoblender.tradingapp;

import java.util.ArrayList;

/**
 * One entry of the app-manage JSON; field names are its keys.
 */
public class AppManage {
    private ArrayList<Trending_Apps> trending_Apps;
    private ArrayList<Popup_Ads> popup_Ads;
    private Flags flags;

    public ArrayList<Trending_Apps> getTrending_Apps() {
        return trending_Apps;
    }

    public ArrayList<Popup_Ads> getPopup_Ads() {
        return popup_Ads;
    }

    public Flags getFlags() {
        return flags;
    }

    public static class Flags {
        private Show_rate show_rate;

        public Show_rate getShow_rate() {
            return show_rate;
        }
    }

    public static class Show_rate {
        /**
         * The value stays 0 when the key is absent from the JSON.
         */
        private int value;

        public int getValue() {
            return value;
        }
    }
}
