/*
 * Reports an SDK error string as an "unknownCrash" log event when no full SDK object is at hand.
 * It builds a minimal anonymous LRMasterBaseSDK whose channel name is read from the CHANNEL_NAME
 * meta-data and whose other methods return empty, null or false. Its private meta-data reader
 * differs from ConfigUtil's: an absent key gives the text "null", and two keys fall back from LR_
 * to QC_ names.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalmezo.master.api.LRMasterBaseSDK;
import com.jalmezo.master.entity.LRMasterLogTrackInfo;

public class CrashUtil {

	/**
	 * Shared scratch value written by every getMetaData call.
	 */
	private static String value;

	public static void reportSdkBugLog(Context context,String errStr){
        LogUtil.i("==========reportSdkBugLog==========");
        // Returns early only when the message is empty and a context exists; an empty message with
        // a null context goes on to the commit.
        if(TextUtils.isEmpty(errStr)&&context!=null){
            LogUtil.i("crashInfo为空");
            return;
        }
        LRMasterLogTrackInfo.getInstance(context, new LRMasterBaseSDK() {
            @Override
            public String getChannelName() {
                return getMetaData(context, "CHANNEL_NAME");
            }

            @Override
            public String[] getConfigKeys() {
                return new String[0];
            }

            @Override
            public String getPayType() {
                return null;
            }

            @Override
            public String getPlatformVersion() {
                return null;
            }

            @Override
            public boolean hadPlatformQuitUI() {
                return false;
            }
        }, "unknownCrash", errStr, null).commit();
    }

	private static String getMetaData(Context context, String key) {

		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
			e.printStackTrace();
			return "";
		}

		if (appInfo.metaData != null) {
			// String.valueOf of a missing entry gives "null", which other keys return as is.
			value = String.valueOf(appInfo.metaData.get(key));
			if (key.equals("LR_SMALL_APP_ID")) {
				// "null" or empty counts as absent, so LR_SMALL_APP_ID falls back to
				// QC_SMALL_APP_ID, which can itself yield "null".
				if (TextUtils.isEmpty(value) || value.equals("null")) {
					value = String.valueOf(appInfo.metaData.get("QC_SMALL_APP_ID"));
				}
				return value;
			} else if (key.equals("LR_PROJECT_ID")) {
				if (TextUtils.isEmpty(value) || value.equals("null")) {
					value = String.valueOf(appInfo.metaData.get("QC_PROJECT_ID"));
				}
				return value;
			}
		} else {
			return "";
		}

		return value;
	}

}
