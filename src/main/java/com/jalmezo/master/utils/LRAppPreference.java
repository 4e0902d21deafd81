/*
 * Stores the last crash text in the lr_master_sdk preferences file, private to the app. Reading
 * returns an empty string when no crash is stored. Writing replaces the stored value, so only the
 * latest crash is kept.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK values kept in SharedPreferences. Android caches the preferences, so each getInstance call
 * wraps them anew.
 */
public class LRAppPreference {
    private static final String KEY_CRASH_INFO = "crash_info";

    private final SharedPreferences preferences;

    private LRAppPreference(Context context) {
        // All instances use the same file, so a value written through one is read through any
        // other.
        preferences = context.getSharedPreferences("lr_master_sdk", Context.MODE_PRIVATE);
    }

    public static LRAppPreference getInstance(Context context) {
        return new LRAppPreference(context);
    }

    /**
     * Written at once (commit), since a crash ends the process soon after.
     */
    public void setCrashInfo(String crashInfo) {
        preferences.edit().putString(KEY_CRASH_INFO, crashInfo).commit();
    }

    public String getCrashInfo() {
        // Gives an empty string, never null, when no crash has been stored.
        return preferences.getString(KEY_CRASH_INFO, "");
    }
}
