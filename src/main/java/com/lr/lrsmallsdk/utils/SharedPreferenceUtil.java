/*
 * Typed as Object, but only Strings are stored in the lr_small_sdk file. Saving a non-String value
 * throws ClassCastException, and so does a non-String default.
 */
package com.lr.lrsmallsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's String values, kept in one SharedPreferences file.
 */
public class SharedPreferenceUtil {
    private static final String NAME = "lr_small_sdk";

    public static void savePreference(Context context, String key, Object value) {
        // apply writes to disk in the background; the new value can be read at once from memory.
        getPreferences(context).edit().putString(key, (String) value).apply();
    }

    public static Object getPreference(Context context, String key, Object defaultValue) {
        // Returns the default when the key is absent.
        return getPreferences(context).getString(key, (String) defaultValue);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
