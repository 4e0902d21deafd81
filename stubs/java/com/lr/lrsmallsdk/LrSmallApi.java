// Stand-in for the LR platform SDK's LrSmallApi: the platform's sign-in, billing, exit and event
// services are not rebuilt here; this answers as LRMasterSDK expects, billing always unpaid.
package com.lr.lrsmallsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lr.lrsmallsdk.ad.AdCallback;
import com.lr.lrsmallsdk.inter.ILrCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Answers the platform calls with local results. init checks only that the app id and secret from
 * LrSdkInfo are non-empty. login returns a random openId and authCode and keeps the switch-account
 * callback so that logout can fire it. buy logs the order and always answers -1. exit asks through
 * a dialog that cannot be cancelled. Loading and showing ads, plus resume, pause and destroy, go
 * to LrAdApi, and the ad codes pass through unchanged. Events and the login response are only
 * logged, and the other lifecycle hooks do nothing.
 */
public class LrSmallApi {
    private static final String TAG = "LrSmallApi";
    private static ILrCallback switchAccountCallback;

    /**
     * 0 when LR_SMALL_APP_ID and LR_SMALL_SECRET are set, else -1 with a message.
     */
    public static void init(Activity activity, ILrCallback callback) {
        if (TextUtils.isEmpty(LrSdkInfo.getAppId()) || TextUtils.isEmpty(LrSdkInfo.getAppSecret())) {
            callback.callback(-1, message("LR_SMALL_APP_ID or LR_SMALL_SECRET is not set"));
        } else {
            callback.callback(0, new JSONObject());
        }
    }

    /**
     * Signs in a new account each time; switchAccount is kept for logout.
     */
    public static void login(Activity activity, ILrCallback login, ILrCallback switchAccount) {
        switchAccountCallback = switchAccount;
        Map<String, String> user = new HashMap<>();
        user.put("openId", UUID.randomUUID().toString());
        user.put("authCode", UUID.randomUUID().toString());
        login.callback(0, new JSONObject(user));
    }

    /**
     * The account is gone: tells the kept switch-account callback.
     */
    public static void logout(Activity activity) {
        if (switchAccountCallback != null) {
            switchAccountCallback.callback(0, new JSONObject());
        }
    }

    /**
     * Billing is not here: logs the order and answers unpaid (-1).
     */
    public static void buy(Activity activity, String cpOrderId, int amount, String productId, String productName,
                           int count, String productDesc, String roleId, String roleName, String roleLevel,
                           String vipLevel, String serverName, String serverId, String agentId, int balance,
                           String notifyUrl, String extra, ILrCallback callback) {
        Log.d(TAG, "buy order=" + cpOrderId + " amount(fen)=" + amount + " product=" + productId + " count=" + count);
        callback.callback(-1, message("unpaid"));
    }

    public static void postEvent(Activity activity, String event, Map<String, Object> values) {
        Log.d(TAG, "postEvent " + event + " " + values);
    }

    public static void onLoginRsp(Activity activity, String jsonData) {
        Log.d(TAG, "login verification response arrived");
    }

    public static void loadRewardVideoAd(Activity activity, String placementId, String extra, ILrCallback callback) {
        LrAdApi.loadRewardVideoAd(activity, placementId, extra, adCallback(callback));
    }

    public static void showRewardVideoAd(Activity activity, String placementId, String extra, ILrCallback callback) {
        LrAdApi.showRewardVideoAd(activity, placementId, extra, adCallback(callback));
    }

    /**
     * Asks before quitting: quit answers 0, cancel -1.
     */
    public static void exit(Activity activity, final ILrCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(0, new JSONObject());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(-1, new JSONObject());
                    }
                })
                .show();
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public static void onResume(Activity activity) {
        LrAdApi.onResume(activity);
    }

    public static void onPause(Activity activity) {
        LrAdApi.onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        LrAdApi.onDestroy(activity);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    private static JSONObject message(String msg) {
        return new JSONObject(Collections.singletonMap("msg", msg));
    }

    /**
     * Passes the ad's codes and results on unchanged.
     */
    private static AdCallback adCallback(final ILrCallback callback) {
        return new AdCallback() {
            @Override
            public void callback(int code, JSONObject result) {
                callback.callback(code, result);
            }
        };
    }
}
