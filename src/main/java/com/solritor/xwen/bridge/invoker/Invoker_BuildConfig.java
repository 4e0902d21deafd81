/*
 * Answers a bridge call with a JSON string describing the build: the version code and name from
 * BuildConfig, the device's Android SDK level, debug or release as the bridge reports it, and the
 * bridge's channel name. The incoming data is not read.
 */
package com.solritor.xwen.bridge.invoker;

import android.os.Build;

import com.solritor.xwen.BuildConfig;
import com.solritor.xwen.bridge.interfaces.BridgeComponent;
import com.solritor.xwen.bridge.interfaces.IBridgeInvoker;

import org.json.JSONObject;

public class Invoker_BuildConfig extends BridgeComponent implements IBridgeInvoker {

    @Override
    public Object execute(final JSONObject data)
    {
        JSONObject info = new JSONObject();
        try {
            info
                .put("versionCode", BuildConfig.VERSION_CODE)
                .put("versionName", BuildConfig.VERSION_NAME)
                .put("skdVersion", Build.VERSION.SDK_INT)
                .put("buildType", getBridge().isDebugMode() ? "debug" : "release")
                .put("channel", getBridge().getChannelName())
            ;
        }catch (Exception e){
            // A failure is only printed; any fields added before it are still returned.
            e.printStackTrace();
        }
        return info.toString();
    }

}
