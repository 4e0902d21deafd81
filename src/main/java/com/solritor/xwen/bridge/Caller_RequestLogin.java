/*
 * Starts an SDK login for a request. When the asynchronous result arrives, it adds channel and
 * account fields to that same request and passes it to the base class's execute. The request is
 * kept in _jsonObj between the two steps, so the callback writes into whichever request arrived
 * last. getData extends the base data with a fixed code entry.
 */
package com.solritor.xwen.bridge;

import android.util.Log;

import com.solritor.xwen.SDKData;
import com.solritor.xwen.bridge.caller.Caller_RequestLoginBase;
import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Caller_RequestLogin extends Caller_RequestLoginBase {

    private JSONObject _jsonObj = null;

    @Override
    public void execute(JSONObject jParams) {
        Log.i("xwzy", "Caller_RequestLogin.execute(), begin. SDKData.IsInitSuccess = " + SDKData.IsInitSuccess);

        _jsonObj = jParams;
        // When init has not succeeded, the request is only logged; neither the SDK nor the base
        // execute is called.
        if (SDKData.IsInitSuccess) {
            // 调用登录接口，并处理登录成功回调
            LRMasterSDK masterSDK = LRMasterSDK.getInstance();
            masterSDK.login(masterSDK.mActivity, loginCallBack);

        } else {
            Log.e("xwzy", "Caller_RequestLogin.execute(), SDKData.IsInitSuccess:false");
        }
    }

    @Override
    protected JSONObject getData(JSONObject jParams) {
        // The base data is extended in place with a code entry holding a fixed literal, the same
        // for every user.
        JSONObject data = super.getData(jParams);
        try {

            // try get code
            data.put("code", "lrmaster code");

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return data;
    }

    private final LRMasterCallBack<LRMasterGotUserInfo> loginCallBack = new LRMasterCallBack<LRMasterGotUserInfo>() {
        @Override
        public void onSuccess(LRMasterGotUserInfo userInfo) {
            LRMasterSDK masterSDK = LRMasterSDK.getInstance();
            Log.i("xwzy", "Caller_RequestLogin.loginCallBack(), success, auth_code:" + userInfo.getAuthCode() + ", openId:" + userInfo.getOpenid());

            // 验证成功，则保存数据；
            SDKData.UserInfo = userInfo;
            // 读取 meta-data 中配置的应用宝 appid
            String yyb_appid = getBridge().getMetaData("LR_APPGAME_APPID");
            // finally runs the base execute even when a put throws, so a reply still goes out, and
            // the RuntimeException then propagates out of onSuccess.
            try {
                _jsonObj.put("channel", "lrmaster");
                _jsonObj.put("open_id", userInfo.getOpenid());
                _jsonObj.put("auth_code", userInfo.getAuthCode());
                _jsonObj.put("app_id", yyb_appid);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            } finally {
                Caller_RequestLogin.super.execute(_jsonObj);
            }
        }

        @Override
        public void onFailed(LRMasterErrorInfo masterErrorInfo) {
            // On failure only channel is added; open_id, auth_code and app_id stay absent.
            Log.i("xwzy", "Caller_RequestLogin.onFailed(), ErrorMsg:" + masterErrorInfo.getErrorMsg());
            // 登录失败也回调给游戏
            try {
                _jsonObj.put("channel", "lrmaster");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            } finally {
                Caller_RequestLogin.super.execute(_jsonObj);
            }
        }
    };


}
