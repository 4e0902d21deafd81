/*
 * Holds the SDK's configuration in static fields read from the application's manifest meta-data,
 * plus a channel id that Walle takes from the APK. init fills every field at once and also saves
 * the channel id to shared preferences. Until init runs, the getters return null, except
 * getSdkType and getShowPopup, which fall back to "0". getMetaData is the single reader and turns
 * a missing package, bundle or key into an empty string, so callers test for emptiness rather than
 * null. getChannelProject and getAdCodeId build on it to supply the channel class name and the ad
 * placement ids.
 */
package com.lr.lrsmallsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.lr.lrsmallsdk.utils.LogUtil;
import com.lr.lrsmallsdk.utils.SharedPreferenceUtil;
import com.meituan.android.walle.WalleChannelReader;

public class LrSdkInfo {

    /**
     * Manifest meta-data key names; init reads all of them except LR_CHANNEL_CLASS, which
     * getChannelProject reads on its own.
     */
    private static final String APPID = "LR_SMALL_APP_ID";
    private static final String AGENT_CHANNEL_NAME = "LR_CHANNEL_CLASS";
    private static final String CHANNEL_ID = "LR_CHANNEL";
    private static final String CUSTOMER_GROUP = "LR_CUSTOMER_GROUP";
    private static final String CUSTOMER_SERVICE = "LR_CUSTOMER_SERVICE";
    private static final String LOG_LEVEL = "LR_SMALL_LOG_LEVEL";
    private static final String PROJECT_ID = "LR_PROJECT_ID";
    private static final String SECRET = "LR_SMALL_SECRET";
    private static final String SDK_TYPE = "LR_SDK_TYPE";
    private static final String PUSH_BATE = "PUSH_BATE";
    private static final String SHOW_POPUP = "SHOW_POPUP";
    private static final String URL_STRATEGY = "LR_URL_STRATEGY";
    private static final String TAPTAP_LOGICTAPTAP = "LR_TAPTAP_LOGICTAPTAP";
    private static final String TOPON_LOGICTOPON = "LR_TOPON_LOGICTOPON";
    private static final String SIGMOB_LOGICSIGMOB = "SIGMOB_LOGICSIGMOB";

    private static String logicTapTapPath;
    private static String logicToponPath;
    /**
     * Set on the first call to getChannelProject; getMetaData never returns null, so the value is
     * fixed after that first read.
     */
    private static String mChannelCommonProject;
    private static String logicSigmobPath;

    public static String getLogicSigmobPath() {
        return logicSigmobPath;
    }

    public static void setLogicSigmobPath(String logicSigmobPath) {
        LrSdkInfo.logicSigmobPath = logicSigmobPath;
    }

    public static String getLogicTapTapPath() {
        return logicTapTapPath;
    }

    public static String getLogicToponPath() {
        return logicToponPath;
    }


    protected static String getChannelProject(Context context) {
        // Runs the full init on every call, re-reading all meta-data and rewriting the saved
        // channel id, even when the project name is already cached.
        init(context);
        if (null == mChannelCommonProject) {
            mChannelCommonProject = getMetaData(context, AGENT_CHANNEL_NAME);
        }
        return mChannelCommonProject;
    }

    public static void init(Context context) {
        // Walle returns the channel packed into the APK, or the LR_CHANNEL meta-data passed as its
        // default when no channel is packed.
        channelId = WalleChannelReader.getChannel(context, getMetaData(context, CHANNEL_ID));
        Log.d("LrSdkInfo", "channelId ==" + channelId);
        Log.e("tag", "channelId ==" + channelId);
        // Covers an empty result from Walle by re-reading LR_CHANNEL, which again gives "" if that
        // key is missing too.
        if (TextUtils.isEmpty(channelId)) {
            channelId = getMetaData(context, CHANNEL_ID);
        }
        // Saved under oaid_channelId so it can be read back from preferences; an empty channel id
        // is saved as is.
        SharedPreferenceUtil.savePreference(context, "oaid_channelId", channelId);
        appId = getMetaData(context, APPID);
        appSecret = getMetaData(context, SECRET);
        logLevel = getMetaData(context, LOG_LEVEL);
        customerService = getMetaData(context, CUSTOMER_SERVICE);
        customerGroup = getMetaData(context, CUSTOMER_GROUP);
        projectId = getMetaData(context, PROJECT_ID);
        sdkType = getMetaData(context, SDK_TYPE);
        showPopup = getMetaData(context, SHOW_POPUP);
        urlStrategy = getMetaData(context, URL_STRATEGY);
        logicToponPath = getMetaData(context, TOPON_LOGICTOPON);
        logicTapTapPath = getMetaData(context, TAPTAP_LOGICTAPTAP);
        logicSigmobPath = getMetaData(context, SIGMOB_LOGICSIGMOB);
        Log.d("LrSdkInfo", "sdkType ==" + showPopup);
        Log.d("LrSdkInfo", "channelId1 ==" + channelId);
    }



    public static String getMetaData(Context context, String key) {
        ApplicationInfo info;
        String resultData = "";
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return "";
        }
        // A present key with a non-string value, such as the integer 5, comes back as "5"; a
        // missing key leaves resultData at "".
        if (info.metaData != null) {
            if (info.metaData.get(key) != null) {
                resultData = String.valueOf(info.metaData.get(key));
            }
        } else {
            LogUtil.w("sdkinfo metaData is null");
            return "";
        }
        return resultData;
    }

    /**
     * Reads the placement id stored under key and, when it is empty or the text "null",
     * substitutes a placeholder chosen by the ad type in value.
     */
    protected static String getAdCodeId(Context context, String key, String value) {
        String adId = getMetaData(context, key);
        Log.e("tag", "广告id:" + adId);
        // For example, with the key missing and value "Native" the result is
        // YOUR_NATIVE_PLACEMENT_ID, while an unrecognised type falls to default and returns the
        // empty string unchanged.
        if (TextUtils.isEmpty(adId) || TextUtils.equals(adId, "null")) {
            // fallback placement ids by ad type
            switch (value) {
                case "Interstitial": //插屏
                    adId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
                    break;
                case "RewardedVideo": // 激励视频
                    adId = "YOUR_REWARDED_VIDEO_PLACEMENT_ID";
                    break;
                case "Native": // 原生广告
                    adId = "YOUR_NATIVE_PLACEMENT_ID";
                    break;
                default:
                    break;
            }
        }
        return adId;
    }

    public static final int EMBED_NONE = 0;
    public static final int EMBED_QUICK_SDK = 1;


    /**
     * Filled by init, and channelId and customerService also by their setters; each stays null
     * until one of these runs.
     */
    private static String channelId;
    private static String appId;
    private static String appSecret;
    private static String logLevel;
    private static String customerService;
    private static String customerGroup;
    private static String projectId;
    private static String sdkType;
    private static String showPopup;
    private static String urlStrategy;

    public static void setChannelId(String channelId) {
        LrSdkInfo.channelId = channelId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getLogLevel() {
        return logLevel;
    }

    public static String getCustomerService() {
        return customerService;
    }

    public static String getCustomerGroup() {
        return customerGroup;
    }

    public static String getProjectId() {
        return projectId;
    }

    public static String getSdkType() {
        // Both the null before init and the "" from a missing key map to "0"; getShowPopup applies
        // the same default.
        if (sdkType == null || sdkType.equals("")){
            return "0";
        }
        return sdkType;
    }

    public static String getShowPopup() {
        if (showPopup == null || showPopup.equals("")){
            return "0";
        }
        return showPopup;
    }
    public static String getUrlStrategy() {
        return urlStrategy;
    }

    public static void setCustomerService(String customerService) {
        LrSdkInfo.customerService = customerService;
    }
}
