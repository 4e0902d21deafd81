/*
 * Passes an access token from the game JSON to LRMasterSDK for login verification, but only when
 * the token is non-empty and SDKData.IsInitSuccess is true. In every other case the problem is
 * logged or printed, and nothing is sent back to the caller.
 */
package com.solritor.xwen.bridge;

import android.util.Log;

import com.solritor.xwen.SDKData;
import com.solritor.xwen.bridge.interfaces.BridgeComponent;
import com.solritor.xwen.bridge.interfaces.IBridgeCaller;
import com.lib.master.sdk.LRMasterSDK;

import org.json.JSONObject;

public class Caller_SetAccessToken
        extends BridgeComponent
        implements IBridgeCaller {
    @Override
    public void execute(final JSONObject json) {
        try {
            String strAccessToken = json.getString("accessToken");
            Log.i("xwzy", "Caller_SetAccessToken.execute(), strAccessToken length:" + strAccessToken.length());
            if (strAccessToken.length() > 0) {
                if (SDKData.IsInitSuccess) {
                    //将token交给SDK进行登录校验
                    LRMasterSDK lrMasterSDK = LRMasterSDK.getInstance();
                    lrMasterSDK.onLoginVerifyResponse(lrMasterSDK.mActivity,strAccessToken);
                } else {
                    Log.e("xwzy", "Caller_SetAccessToken.execute(), SDKData.IsInitSuccess:false");
                }
            } else {
                Log.e("xwzy", "Caller_SetAccessToken.execute(), strAccessToken is empty!");
            }
            
        } catch (Exception e) {
            // A missing accessToken key makes getString throw JSONException, which ends up here
            // and is only printed.
            e.printStackTrace();
        }
    }
}
