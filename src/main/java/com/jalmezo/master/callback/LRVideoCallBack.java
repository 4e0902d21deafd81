/*
 * Receives a video result code together with its JSON details.
 */
package com.jalmezo.master.callback;

import org.json.JSONObject;

public interface LRVideoCallBack {
    void callback(int code, JSONObject result);
}
