/*
 * Two static pass-throughs that read one manifest meta-data value by key: one goes through the
 * platform SDK, the other through the master SDK's ConfigUtil.
 */
package com.sdk.taptapshare.utils;

import android.content.Context;

import com.jalmezo.master.utils.ConfigUtil;
import com.lr.lrsmallsdk.LrSdkInfo;

/**
 * Manifest meta-data for this module, read through the SDKs' own readers. Both give "" when absent.
 */
public class MetaUtils {

    /** The platform SDK's reader. */
    public static String getMetaData(Context context, String key) {
        return LrSdkInfo.getMetaData(context, key);
    }

    /** The master (RH) SDK's reader. */
    public static String getRhMetaData(Context context, String key) {
        return ConfigUtil.getMetaData(context, key);
    }
}
