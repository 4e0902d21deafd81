/*
 * Reads SDK settings for the host app from three sources: the "sdk.properties" asset, the
 * manifest's application meta-data and package info, and channel data read through
 * WalleChannelReader. Lookups usually try an LR_ key and fall back to a QC_ key. Lookup failures
 * become fallback values such as "", "-1", null or an error code rather than exceptions. The only
 * shared state is the channel override, which setChannelId stores and getChannelId applies on top
 * of the packaged channel. Process helpers compare the running process name with the package name
 * to detect the main process.
 */
package com.jalmezo.master.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalmezo.master.entity.LRMasterSDKConfigInfo;
import com.jalmezo.master.utils.decrypt.DecryptUtil;
import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

public class ConfigUtil {
    private static final String CHANNEL_ID = "LR_CHANNEL";
    /**
     * Last result of getChannelId, cached here but re-read from the APK on every call.
     */
    private static String channelId;// 融合平台渠道id
    /**
     * Empty means no override; any non-empty value replaces the packaged channel in getChannelId.
     */
    private static String setChannelId = "";// 存储setChannelId（setChannelId(String newChannelId)）

    /**
     * 读取当前平台的配置文件（渠道ID、key）
     *
     * @param context 上下文
     * @return
     */
    public static LRMasterSDKConfigInfo loadConfig(Context context, String[] keys) {
        LRMasterSDKConfigInfo info = new LRMasterSDKConfigInfo();
        Properties properties = new Properties();
        // Try-with-resources closes the asset stream even when load fails.
        try (InputStream in = context.getAssets().open("sdk.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // Error code 1 means the asset could not be opened or read; the returned info then
            // holds no keys, game name or debug flag.
            info.setErrorCode(1);
            return info;
        }
        info.setErrorCode(0);

        // 配置项
        String val;
        for (String key : keys) {
            // A key missing from the file becomes "" before decryption, so every requested key
            // ends up in info.
            val = properties.getProperty(key, "").trim();
            val = DecryptUtil.decrypt(val);
            info.put(key, val);
        }

        // 游戏名称
        val = properties.getProperty("game", "");
        info.setGameName(val);

        // 调试开关
        val = properties.getProperty("debug", "0");
        // Any value other than "0" turns debugging on, e.g. debug=1 or debug=true; an absent entry
        // defaults to "0" and leaves it off.
        if (!"0".equalsIgnoreCase(val)) {
            // Switches LogUtil globally; nothing here ever switches it back off.
            LogUtil.setProLog(true);
            info.setProDebug(true);
        } else {
            info.setProDebug(false);
        }

        return info;
    }

    /**
     * 获取联合登录app_id
     *
     * @param context
     * @return
     */
    public static String getAppgameAppId(Context context) {
        ApplicationInfo appInfo = null;
        // A NameNotFoundException is swallowed and leaves appInfo null, which the check below maps
        // to "-1".
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo == null || appInfo.metaData == null) {
            return "-1";
        } else {
            // Bundle.getInt returns 0 when the key is absent or not an int, so 0 means "fall back
            // to QC_APPGAME_APPID". That fallback can itself yield "0". "-1" is returned only when
            // the package lookup fails or there is no meta-data.
            if (String.valueOf(appInfo.metaData.getInt("LR_APPGAME_APPID")).equals("0")) {
                Log.e("tag", "获取Manifest中的APPGAME_Id==" + appInfo.metaData.getInt("QC_APPGAME_APPID"));
                return String.valueOf(appInfo.metaData.getInt("QC_APPGAME_APPID"));
            } else {
                Log.e("tag", "获取Manifest中的APPGAME_Id==" + appInfo.metaData.getInt("LR_APPGAME_APPID"));
                return String.valueOf(appInfo.metaData.getInt("LR_APPGAME_APPID"));
            }

        }
    }

    /**
     * 获取联合登录app_secret
     *
     * @param context
     * @return
     */
    public static String getAppgameAppSecret(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo == null || appInfo.metaData == null) {
            return "";
        } else {
            // An empty or missing LR secret falls back to QC_APPGAME_SECRET, which itself may be
            // null when that key is absent or not a String.
            if (TextUtils.isEmpty(appInfo.metaData.getString("LR_APPGAME_SECRET"))) {
                Log.e("tag", "获取Manifest中的QC_APPGAME_SECRET");
                return appInfo.metaData.getString("QC_APPGAME_SECRET");
            } else {
                Log.e("tag", "获取Manifest中的LR_APPGAME_SECRET");
                return appInfo.metaData.getString("LR_APPGAME_SECRET");
            }

        }
    }

    /**
     * 从清单文件中获取topon_appid
     *
     * @param context
     * @return
     */
    public static String getToponAdAppId(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo == null || appInfo.metaData == null) {
            return "";
        } else {
            // Bundle.getString returns null for entries stored as numbers, so an all-digit
            // manifest value counts as empty here and is not returned by the QC branch either.
            if (TextUtils.isEmpty(appInfo.metaData.getString("LR_TOPON_APPID"))) {
                Log.e("tag", "获取Manifest中的LR_TOPON_APPID==" + appInfo.metaData.getString("QC_TOPON_APPID"));
                return appInfo.metaData.getString("QC_TOPON_APPID");
            } else {
                Log.e("tag", "获取Manifest中的LR_TOPON_APPID==" + appInfo.metaData.getString("LR_TOPON_APPID"));
                return appInfo.metaData.getString("LR_TOPON_APPID");
            }
        }
    }

    /**
     * 从清单文件中获取topon_appkey
     *
     * @param context
     * @return
     */
    public static String getToponAdAppKey(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo == null || appInfo.metaData == null) {
            return "";
        } else {
            // Same LR-then-QC precedence as the other manifest getters; the QC result may be null.
            if (TextUtils.isEmpty(appInfo.metaData.getString("LR_TOPON_APPKEY"))) {
                Log.e("tag", "获取Manifest中的QC_TOPON_APPKEY");
                return appInfo.metaData.getString("QC_TOPON_APPKEY");
            } else {
                Log.e("tag", "获取Manifest中的LR_TOPON_APPKEY");
                return appInfo.metaData.getString("LR_TOPON_APPKEY");
            }
        }
    }

    /**
     * 获取商务cps_id
     *
     * @param context
     * @return
     */
    public static String getAppgameCpsId(Context context) {
        String appid = null;
        try {
            ApplicationInfo appInfos = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Using get() plus toString() accepts numeric meta-data, e.g. android:value="1001"
            // yields "1001".
            if (appInfos.metaData == null || appInfos.metaData.get("CPS_ID") == null) {
                return "";
            }
            appid = appInfos.metaData.get("CPS_ID").toString();

        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves appid null, which the return maps to "".
            e.printStackTrace();
        }
        return appid != null ? appid : "";
    }

    /**
     * 获取当前应用版本名称
     *
     * @return
     */
    public static String getVersionName(Context context) {
        // Relies on getPackageInfo for the lookup.
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取当前应用版本号
     *
     * @return
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * 获取当前应用PackageInfo对象
     *
     * @param context
     * @return
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            // GET_CONFIGURATIONS is passed as the flag; only the version fields are read from the
            // result.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * 获取渠道标识
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo == null || appInfo.metaData == null) {
            return "-1";
        }
        // "-1" comes back only when the package lookup fails or there is no meta-data. A missing
        // CHANNEL entry yields null instead.
        return appInfo.metaData.getString("CHANNEL");
    }

    /**
     * 设置渠道
     *
     * @param newChannelId
     */
    public static void setChannelId(String newChannelId) {
        // Passing null or "" removes an earlier override, since getChannelId only applies a
        // non-empty value.
        ConfigUtil.setChannelId = newChannelId;
    }

    /**
     * 获取融合渠道ID
     */
    public static String getChannelId(Context context) {
        // The LR_CHANNEL meta-data value is passed to WalleChannelReader as the fallback used when
        // no channel is packed into the APK.
        channelId = WalleChannelReader.getChannel(context, getMetaData(context, CHANNEL_ID));
        // A channel set through setChannelId takes precedence over both the packed channel and the
        // meta-data fallback.
        if (!TextUtils.isEmpty(setChannelId)) {
            channelId = setChannelId;
        }
        Log.e("tag", "融合sdk-getChannelId:" + channelId);
        return channelId;
    }

    /**
     * 获取android清单文件meta-date
     *
     * @param key
     * @return
     */
    public static String getMetaData(Context context, String key) {

        String value = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("tag", "sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            // Returns "" on lookup failure; callers cannot tell this apart from an absent key.
            return "";
        }

        if (appInfo.metaData != null) {
            if (appInfo.metaData.get(key) != null) {
                // String.valueOf turns numeric meta-data into text, e.g. 123 becomes "123"; an
                // absent key keeps the default "".
                value = String.valueOf(appInfo.metaData.get(key));
            }

        } else {
            Log.e("tag", "sdkinfo metaData is null");
            value = "";
        }

        return value;
    }

    /**
     * 获取项目名称
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            // When the manifest label is a literal string, labelRes is 0 and getString throws; the
            // catch then leaves appName as "".
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return appName;
    }

    /**
     * Reads the "referer" entry from the same asset as loadConfig, trimmed and decrypted, and
     * returns null rather than "" for a missing file, a read or decrypt exception, or an empty
     * result.
     */
    private static String getReferer(Context context) {
        Properties properties = new Properties();

        String referer;
        try (InputStream in = context.getAssets().open("sdk.properties")) {
            properties.load(in);
            referer = properties.getProperty("referer", "").trim();
            referer = DecryptUtil.decrypt(referer);
        } catch (Exception e) {
            return null;
        }

        return TextUtils.isEmpty(referer) ? null : referer;
    }

    /**
     * 获取当前进程的进程名称
     *
     * @param context
     * @return
     */
    private static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        Log.e("tag", "===进程id==：" + pid);
        // Scans the running processes for the one whose pid matches this process; null means no
        // match was found.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 判断当前用户进程是否为主进程
     *
     * @param context 上下文
     * @return 布尔值 - 是否为主进程
     */
    public static boolean isCurProcess(Context context) {
        // The main process is named exactly after the package, so a secondary process such as
        // "com.example.app:push" returns false; each getCurProcessName call rescans the process
        // list.
        if (!TextUtils.isEmpty(getCurProcessName(context)) && getCurProcessName(context).equals(context.getPackageName())) {
            Log.e("tag", "===进程==：" + getCurProcessName(context));
            return true;
        }
        return false;
    }

    /**
     * Reaches an optional singleton by reflection: getInstance() is invoked statically, then
     * getJunhaiChannel() on the instance.
     */
    private static String getLrChannelId() {
        String channelId = "";
        try {
            Class<?> toAppClass = Class.forName("com.loongcheer.lrsmallsdk.small.SmallManager");
            Method methodToApp = toAppClass.getMethod("getInstance");
            Object toAppBean = methodToApp.invoke(null);
            Method methodToJson = toAppClass.getMethod("getJunhaiChannel");
            Object result = methodToJson.invoke(toAppBean);
            // A non-String or null result, like a missing class or method, falls through to the
            // default "".
            if (result instanceof String) {
                return (String) result;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return channelId;
    }
}
