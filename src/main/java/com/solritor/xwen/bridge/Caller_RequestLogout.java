/*
 * Logs the player out through the SDK and passes the request to the base class's execute in every
 * outcome: after SDK success, after SDK failure, or immediately when init never succeeded.
 * floatViewLogout, reached from MainActivity's switch-account listener, skips both the init check
 * and the SDK call. It sends a new request whose method is CALL_LOGOUT.
 */
package com.solritor.xwen.bridge;

import android.util.Log;

import com.solritor.xwen.SDKData;
import com.solritor.xwen.bridge.caller.Caller_RequestLoginBase;
import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.entity.LRMasterErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Caller_RequestLogout extends Caller_RequestLoginBase {
    @Override
    public void execute(JSONObject jsonObject) {
        if (SDKData.IsInitSuccess) {
            LRMasterSDK loginSDK = LRMasterSDK.getInstance();
            // 调用退出接口
            loginSDK.logout(loginSDK.mActivity, new LRMasterCallBack<String>() {
                @Override
                public void onSuccess(String msg) {// 退出成功
                    Log.i("xwzy", "Caller_RequestLogout.execute(), onSuccess:" + msg);
                    // Success and failure both forward the unchanged request, so the outcome looks
                    // the same either way; only the log level differs.
                    Caller_RequestLogout.super.execute(jsonObject);
                }

                @Override
                public void onFailed(LRMasterErrorInfo masterErrorInfo) {// 退出失败
                    Log.e("xwzy", "Caller_RequestLogout.execute(), onFailed" + ", errorCode:" + masterErrorInfo.getErrorCode() + ", errorMsg:" + masterErrorInfo.getErrorMsg());
                    Caller_RequestLogout.super.execute(jsonObject);
                }
            });
        } else {
            Log.e("xwzy", "Caller_RequestLogout.execute(), SDKData.IsInitSuccess:false");
            super.execute(jsonObject);
        }
    }

    /**
     * 接受切换账号的回调后触发，用于处理客户端退出事件等
     */
    public void floatViewLogout() {
        Log.i("xwzy", "Caller_RequestLogout.floatViewLogout(), begin");
        // The request is built here because this logout starts from the SDK switch-account
        // callback, not from Unity.
        JSONObject data = new JSONObject();
        try {
            data.put("method", BridgeMethod.CALL_LOGOUT);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } finally {
            // finally guarantees the base execute runs even if put throws, and in that case the
            // request carries no method key.
            super.execute(data);
        }
    }
}
