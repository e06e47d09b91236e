/*
 * Reads and writes int values in the private preferences file virani_prefs; every instance uses
 * that same file, whatever context builds it.
 */
package com.virani.socialshare;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences.
 */
public class ViraniPrefUtils {
    private final SharedPreferences preferences;

    public ViraniPrefUtils(Context context) {
        preferences = context.getSharedPreferences("virani_prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but getInt sees the new value at once.
        preferences.edit().putInt(key, value).apply();
    }
}
