/*
 * Base class that each channel SDK extends, overriding the empty hooks for login, payment, role
 * reports, quitting and activity lifecycle. The shared parts are start-up, the notice dialog,
 * sharing and amount conversion. Call initApplication from the application, then initGameActivity
 * once the game activity exists, so the crash handler has its configuration before a stored crash
 * is checked. callNoticeDialog posts to the SDK server and handles the answer on the main thread.
 * No request, state or callback is shared between instances except the static objects field.
 */
package com.jalmezo.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.callback.LRMasterInitCallBack;
import com.jalmezo.master.callback.LRMasterQuitCallBack;
import com.jalmezo.master.callback.LRMasterSwitchAccountCallback;
import com.jalmezo.master.entity.LRMasterConfig;
import com.jalmezo.master.entity.LRMasterSDKConfigInfo;
import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;
import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.CrashHandler;
import com.jalmezo.master.utils.LogUtil;
import com.sdk.taptapshare.NoticeInfo;
import com.sdk.taptapshare.dialog.NoticeDialog;
import com.sdk.taptapshare.net.HttpUrl;
import com.sdk.taptapshare.net.LrHttpAsyTask;
import com.sdk.taptapshare.net.LrHttpCallBack;
import com.sdk.taptapshare.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融合sdk基类：渠道sdk继承此类。Hooks with an empty body are filled in by the channel class.
 */
public abstract class LRMasterBaseSDK {
    /**
     * Static, so one Object is shared by every instance of every channel subclass.
     */
    protected static final Object objects = new Object();

    /**
     * Null until initGameActivity runs; public so channel subclasses and callers read it directly.
     */
    public Activity mActivity;

    /**
     * Sent as channel_name in log records; a null result is sent as an empty string.
     */
    public abstract String getChannelName();

    /**
     * Key names that ConfigUtil.loadConfig reads from sdk.properties for this channel.
     */
    public abstract String[] getConfigKeys();

    public abstract String getPayType();

    /**
     * Sent as platform_version in log records; null becomes an empty string.
     */
    public abstract String getPlatformVersion();

    public abstract boolean hadPlatformQuitUI();

    /**
     * Loads sdk.properties and installs crash reporting. Called once per process.
     */
    public void initApplication(Context context, LRMasterConfig config) {
        // The loaded configuration is passed only to the crash handler; it is not kept on this
        // object.
        LRMasterSDKConfigInfo configInfo = ConfigUtil.loadConfig(context, getConfigKeys());
        CrashHandler.getInstance().init(context, configInfo, this);
    }

    /**
     * Keeps the activity, then submits a crash stored by an earlier run. Done here because
     * getChannelName may read meta-data through mActivity.
     */
    public void initGameActivity(Activity activity) {
        mActivity = activity;
        // The crash handler gets this SDK as well, so it can report through the channel name and
        // version hooks.
        CrashHandler.getInstance().checkCrashInfo(activity, this);
    }

    public void setFloatViewSwitchAccountListener(Context context, LRMasterSwitchAccountCallback callback) {
    }

    public void initSDK(Activity context, LRMasterInitCallBack initCallBack) {
    }

    public void login(Context context, LRMasterCallBack<LRMasterGotUserInfo> callBack) {
    }

    public void logout(Context context, LRMasterCallBack<String> callBack) {
    }

    public void doPayBySDK(Context context, LRMasterCpPayInfo cpPayInfo, LRMasterCallBack<Bundle> payCallBack) {
    }

    public void submitUserInfo(Context context, LRMasterGameAction gameAction, LRMasterPlatformSubUserInfo userInfo) {
    }

    public void onLoginVerifyResponse(Activity context, String jsonData) {
    }

    public void openTaptapMoment() {
    }

    public void quit(Context context, LRMasterQuitCallBack callBack) {
    }

    public void onCreate(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    public void onStart(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onRestart(Context context) {
    }

    public void onSaveInstanceState(Context context, Bundle outState) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 公告：fetches the notice list and shows it. ret other than 1, or no entries, shows nothing.
     */
    public void callNoticeDialog(final Activity context) {
        HashMap<String, Object> params = new HashMap<>();
        // The notice request sends only the app id and a signature made from it with the secret.
        params.put("app_id", ConfigUtil.getMetaData(context, "LR_SMALL_APP_ID"));
        // Signed before "sign" is put, as NoticeDialog.showVipService does.
        params.put("sign", HashUtils.getSign(params, ConfigUtil.getMetaData(context, "LR_SMALL_SECRET")));
        // The callback runs on the main thread, so building and showing the dialog here needs no
        // thread switch.
        LrHttpAsyTask.newInstance().doPost(context, HttpUrl.URL_GET_NOTICE, params, new LrHttpCallBack() {
            @Override
            public void onResponse(String response) {
                LogUtil.i("公告返回：" + response);
                try {
                    JSONObject jb = new JSONObject(response);
                    // A missing or non-integer ret throws JSONException, which is logged below
                    // like any parse error.
                    if (jb.getInt("ret") != 1) {
                        return;
                    }
                    JSONArray content = jb.getJSONArray("content");
                    List<NoticeInfo> list = new ArrayList<>();
                    // An entry without a title or url throws, so the whole list is dropped and no
                    // dialog appears.
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject item = content.getJSONObject(i);
                        list.add(new NoticeInfo(item.getString("title"), item.getString("url")));
                    }
                    // An empty content array gives an empty list, so no dialog is created.
                    if (list.size() > 0) {
                        new NoticeDialog(context, true).show(list);
                    }
                } catch (JSONException e) {
                    LogUtil.e("公告解析异常：" + e);
                }
            }

            @Override
            public void onCancel() {
                // Reached on a network error or any status other than 200; nothing is shown and
                // nothing is retried.
                LogUtil.e("公告请求失败");
            }
        });
    }

    /**
     * 分享图片：shares the picture at url as an image, through the chooser.
     */
    public void screenToShare(Activity context, String url) {
        screenToShare(context, url, "image/*", false);
    }

    /**
     * Shares url as a stream of MIME type type. ifAuto starts the intent straight, otherwise
     * through the chooser.
     */
    public void screenToShare(Activity context, String url, String type, boolean ifAuto) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The url is parsed into a Uri and sent as the stream to share, so it must be a Uri the
        // receiving app can open.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        intent.setType(type);
        // A null chooser title leaves the system's default title in place.
        context.startActivity(ifAuto ? intent : Intent.createChooser(intent, null));
    }

    /**
     * 订单金额（元），e.g. "6" or "6.00", as a whole number; a fraction is dropped.
     */
    public int convertAmount(String amount) {
        // Casting the double to int cuts toward zero: "6.99" gives 6 and "1e3" gives 1000. A value
        // too large for an int comes back as Integer.MAX_VALUE. A null amount throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        return (int) Double.parseDouble(amount);
    }
}
