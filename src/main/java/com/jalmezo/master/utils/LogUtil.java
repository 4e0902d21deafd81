/*
 * Logs under the LRMaster tag: info output depends on a static switch, error output does not.
 */
package com.jalmezo.master.utils;

import android.util.Log;

/**
 * SDK log: info lines only while pro logging is on, errors always.
 */
public class LogUtil {
    private static final String TAG = "LRMaster";
    /**
     * False until setProLog(true), so info lines are dropped by default.
     */
    private static boolean proLog;

    public static void setProLog(boolean proLog) {
        LogUtil.proLog = proLog;
    }

    public static void i(String msg) {
        if (proLog) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
