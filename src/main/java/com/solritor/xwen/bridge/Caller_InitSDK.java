/*
 * Initialises the LRMasterSDK singleton when asked, unless SDKData already records success. The
 * SDK's callback then either sets that flag or, on failure, clears SDKData so that a later request
 * tries again.
 */
package com.solritor.xwen.bridge;

import android.util.Log;

import com.solritor.xwen.SDKData;
import com.solritor.xwen.bridge.interfaces.BridgeComponent;
import com.solritor.xwen.bridge.interfaces.IBridgeCaller;
import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.callback.LRMasterInitCallBack;

import org.json.JSONObject;

public class Caller_InitSDK extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(JSONObject jParams) {

        // 初始化LRSDK
        if (!SDKData.IsInitSuccess) {
            // Once success has been recorded, later requests do nothing.
            Log.i("xwzy", "Caller_InitSDK.execute(), call masterSDK.initSDK()");
            LRMasterSDK masterSDK = LRMasterSDK.getInstance();
            // 初始化master
            masterSDK.initSDK(masterSDK.mActivity, new LRMasterInitCallBack() {
                @Override
                public void onInitSuccess() {
                    Log.i("xwzy", "rhsdk初始化成功");
                    SDKData.IsInitSuccess = true;
                }

                @Override
                public void onInitFail() {
                    Log.e("xwzy", "rhsdk初始化失败");
                    // Clear also drops any stored UserInfo and leaves the flag false, so the next
                    // execute calls initSDK again.
                    SDKData.Clear();
                }
            });
        }
    }

}
