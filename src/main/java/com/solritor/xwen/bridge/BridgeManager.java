/*
 * Static entry points that take JSON text, parse it and hand it to GameActivity's bridge, either
 * as a call with no result or as an invoke that returns a value. They also expose network status
 * and log routing.
 */
package com.solritor.xwen.bridge;

import android.util.Log;

import com.solritor.xwen.GameActivity;
import com.solritor.xwen.bridge.utils.NetWatcher;

import org.json.JSONObject;

public class BridgeManager {

    public static void unityCall(String jsonParams) {
        // Parse errors and any exception from the bridge call are printed and swallowed, so the
        // caller never sees an error.
        try {
            JSONObject jParams = new JSONObject(jsonParams);
            GameActivity.getBridge().call(jParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object unityInvoke(String jsonParams) {
        // Handled the same way, but any exception yields null, which cannot be told apart from a
        // null result.
        try {
            JSONObject jParams = new JSONObject(jsonParams);
            return GameActivity.getBridge().invoke(jParams);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int netStatus() {
        NetWatcher netWatcher = GameActivity.getBridge().getComponent(NetWatcher.class);
        // Returns 0 when no NetWatcher is registered.
        return netWatcher != null ? netWatcher.status() : 0;
    }

    public static void log(String msg, int logType) {
        // logType 3 logs as debug and 2 as a warning; every other value, for example 0 or 1, logs
        // as an error.
        switch (logType) {
            default:
                Log.e("unity", msg);
                break;
            case 3:
                Log.d("unity", msg);
                break;
            case 2:
                Log.w("unity", msg);
                break;
        }
    }
}
