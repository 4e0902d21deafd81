// Stand-in for the LR platform SDK's callback interface: the platform SDK is not rebuilt here;
// LrSmallApi's stand-in answers through it.
package com.lr.lrsmallsdk.inter;

import org.json.JSONObject;

public interface ILrCallback {
    void callback(int code, JSONObject result);
}
