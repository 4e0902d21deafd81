/*
 * Builds a log record through getInstance, then commit posts it asynchronously to the log-track
 * path. The record keeps the context and SDK it was made with, so the channel name and platform
 * version are read when commit runs, not when the record is made. The post only logs the server's
 * answer, so a failed report is never retried.
 */
package com.jalmezo.master.entity;

import android.content.Context;

import com.jalmezo.master.api.LRMasterBaseSDK;
import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.LogUtil;
import com.sdk.taptapshare.net.HttpUrl;
import com.sdk.taptapshare.net.LrHttpAsyTask;
import com.sdk.taptapshare.net.LrHttpCallBack;

import java.util.HashMap;

/**
 * One log record (e.g. a crash) for the SDK server's log endpoint.
 */
public class LRMasterLogTrackInfo {
    /**
     * Kept until commit, where it supplies the version name and is passed to the HTTP task.
     */
    private Context context;
    private LRMasterBaseSDK sdk;
    private String type;
    private String content;

    /**
     * extra is null in every call and is not sent.
     */
    public static LRMasterLogTrackInfo getInstance(Context context, LRMasterBaseSDK sdk, String type, String content, String extra) {
        // Each call makes a new record; despite its name, getInstance shares nothing between
        // records.
        LRMasterLogTrackInfo info = new LRMasterLogTrackInfo();
        info.context = context;
        info.sdk = sdk;
        info.type = type;
        info.content = content;
        return info;
    }

    /**
     * Posts the record; a null channel name or platform version is sent as "".
     */
    public void commit() {
        // Type and content go in as given, so a null value is sent as the text "null" by the form
        // encoder.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("content", content);
        params.put("channel_name", text(sdk.getChannelName()));
        params.put("platform_version", text(sdk.getPlatformVersion()));
        params.put("version_name", ConfigUtil.getVersionName(context));
        // Returns at once; the callbacks only write to the log, so the caller never learns the
        // outcome.
        LrHttpAsyTask.newInstance().doPost(context, HttpUrl.URL_LOG_TRACK, params, new LrHttpCallBack() {
            @Override
            public void onResponse(String response) {
                LogUtil.i("日志上报返回：" + response);
            }

            @Override
            public void onCancel() {
                LogUtil.e("日志上报失败");
            }
        });
    }

    /**
     * Maps null to an empty string so that channel hooks returning null do not send the text
     * "null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
