/*
 * Reads manifest meta-data by handing the call straight to LrSdkInfo.
 */
package com.lr.lrsmallsdk.utils;

import android.content.Context;

import com.lr.lrsmallsdk.LrSdkInfo;

public class SysTools {
    /**
     * Same as LrSdkInfo.getMetaData: "" when missing.
     */
    public static String getMetaData(Context context, String key) {
        return LrSdkInfo.getMetaData(context, key);
    }
}
