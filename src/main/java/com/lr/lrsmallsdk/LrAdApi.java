/*
 * Exposes static entry points for loading and showing reward video, info-stream and interstitial
 * ads and for forwarding activity lifecycle events, all delegated to one ILibAdInterface
 * implementation chosen at runtime. init stores the context, picks an implementation class name
 * from manifest meta-data and LrSdkInfo's configured paths, instantiates it by reflection and
 * initializes it. Every later call fetches that instance through getLibAdInterface and does
 * nothing when none was created. LrSdkInfo.init must run before init, because the class paths read
 * here are only filled in there. The two JSON helpers stand apart and build result and error
 * payloads.
 */
package com.lr.lrsmallsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lr.lrsmallsdk.ad.AdCallback;
import com.lr.lrsmallsdk.ad.ILibAdInterface;

import java.util.HashMap;

import org.json.JSONObject;

public class LrAdApi {
    private static final String TAG = "LrAdApi";
    /**
     * Shared by every ad and lifecycle method; stays null if init was never called or reflection
     * failed, and those methods then return without doing anything.
     */
    private static ILibAdInterface adInterface = null;
    /**
     * Set by init and read by createAdInterface, so createAdInterface must not be called directly
     * before init has stored a context.
     */
    private static Context mContext = null;

    public static void init(Context context) {
        Log.d(TAG, "start init");
        // Stored before createAdInterface runs because that method reads mContext for its
        // meta-data lookup.
        mContext = context;
        adInterface = createAdInterface();
        if (adInterface != null) {
            adInterface.init(context);
        }
    }

    public static void loadRewardVideoAd(Activity activity, String placementId, String extra, final AdCallback iCallBack) {
        Log.d(TAG, "start loadRewardVideoAd");
        // Each delegating method follows this pattern: fetch the shared instance and forward every
        // argument unchanged, so with no instance the callback is never invoked.
        ILibAdInterface libAdInterface = getLibAdInterface("");
        if (libAdInterface != null) {
            libAdInterface.loadRewardVideoAd(activity, placementId, extra, iCallBack);
        }
    }

    public static void showRewardVideoAd(Activity activity, String placementId, String extra, final AdCallback iCallBack) {
        ILibAdInterface libAdInterface = getLibAdInterface("");
        if (libAdInterface != null) {
            libAdInterface.showRewardVideoAd(activity, placementId, extra, iCallBack);
        }
    }

    public static void loadInfoStreamAd(Activity activity, String placementId, String extra, int width, int height, final AdCallback iCallBack) {
        ILibAdInterface libAdInterface = getLibAdInterface("");
        if (libAdInterface != null) {
            libAdInterface.loadInfoStreamAd(activity, placementId, extra, width, height, iCallBack);
        }
    }

    public static void showInfoStreamAd(Activity activity, String placementId, String extra, int width, int height, int x, int y, final AdCallback iCallBack) {
        ILibAdInterface libAdInterface = getLibAdInterface("");
        if (libAdInterface != null) {
            libAdInterface.showInfoStreamAd(activity, placementId, extra, width, height, x, y, iCallBack);
        }
    }

    public static void closeInfoStreamAd(Activity activity) {
        ILibAdInterface libAdInterface = getLibAdInterface("");
        if (libAdInterface != null) {
            libAdInterface.closeInfoStreamAd(activity);
        }
    }

    public static void loadInterstitialAd(Activity activity, String placementId, String extra, final AdCallback iCallBack) {
        ILibAdInterface libAdInterface = getLibAdInterface("");
        if (libAdInterface != null) {
            libAdInterface.loadInterstitialAd(activity, placementId, extra, iCallBack);
        }
    }

    public static void showInterstitialAd(Activity activity, String placementId, String extra, final AdCallback iCallBack) {
        ILibAdInterface libAdInterface = getLibAdInterface("");
        if (libAdInterface != null) {
            libAdInterface.showInterstitialAd(activity, placementId, extra, iCallBack);
        }
    }

    public static void onResume(Activity activity) {
        ILibAdInterface libAdInterface = getLibAdInterface("");
        if (libAdInterface != null) {
            libAdInterface.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        ILibAdInterface libAdInterface = getLibAdInterface("");
        if (libAdInterface != null) {
            libAdInterface.onPause(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        ILibAdInterface libAdInterface = getLibAdInterface("");
        if (libAdInterface != null) {
            libAdInterface.onDestory(activity);
        }
    }

    /**
     * The adType argument is ignored; every caller receives the single instance created in init.
     */
    private static ILibAdInterface getLibAdInterface(String adType) {
        return adInterface;
    }

    /**
     * Built from a HashMap, so key order in the resulting JSON is not guaranteed; makeErrorJsonObj
     * writes the same six keys plus msg.
     */
    public static JSONObject makeResultJsonObj(String placementId, String codeId, String unitId, String type, int platform, String extra) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code_id", codeId);
        hashMap.put("placement_id", placementId);
        hashMap.put("unit_id", unitId);
        hashMap.put("type", type);
        hashMap.put("platform", platform);
        hashMap.put("extra", extra);
        return new JSONObject(hashMap);
    }

    public static JSONObject makeErrorJsonObj(String placementId, String codeId, String unitId, String type, int platform, String extra, String msg) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code_id", codeId);
        hashMap.put("placement_id", placementId);
        hashMap.put("unit_id", unitId);
        hashMap.put("type", type);
        hashMap.put("platform", platform);
        hashMap.put("extra", extra);
        hashMap.put("msg", msg);
        return new JSONObject(hashMap);
    }

    /**
     * A meta-data value of "true" under IS_SIGMOB_AD selects the getLogicSigmobPath class, and
     * anything else, including a missing key or bundle, selects the getLogicToponPath class.
     */
    public static ILibAdInterface createAdInterface() {
        String adClassPath;
        // A manifest value written as true is stored as a Boolean, and String.valueOf turns it
        // into "true", so the boolean form and the string form both match.
        if ("true".equals(getMetaData(mContext, "IS_SIGMOB_AD"))) {
            Log.d("SigmobAd", "sigmob_ad_sdk");
            adClassPath = LrSdkInfo.getLogicSigmobPath();
        } else {
            Log.d("SigmobAd", "topon_ad_sdk");
            adClassPath = LrSdkInfo.getLogicToponPath();
        }
        // The path is null when LrSdkInfo.init has not run yet; an empty string from a missing
        // meta-data key passes this check and fails in Class.forName, which ends in the null
        // return below.
        if (adClassPath == null) {
            return null;
        }
        try {
            Log.d(TAG, "createAdInterface==" + adClassPath);
            // The named class needs an accessible no-argument constructor; without one, the
            // IllegalAccessException or InstantiationException handlers turn the failure into a
            // null result.
            return (ILibAdInterface) Class.forName(adClassPath).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike LrSdkInfo.getMetaData, a missing key here gives the string "null" and a missing bundle
     * gives null.
     */
    private static String getMetaData(Context context, String key) {
        ApplicationInfo applicationInfo;
        try {
            // A package lookup failure yields null, and createAdInterface treats that as not
            // "true".
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (applicationInfo.metaData != null) {
            return String.valueOf(applicationInfo.metaData.get(key));
        }
        return null;
    }
}
