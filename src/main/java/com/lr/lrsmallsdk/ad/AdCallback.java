/*
 * Callback for ad events: a result code and a JSON object with its details.
 */
package com.lr.lrsmallsdk.ad;

import org.json.JSONObject;

/**
 * Receives an ad's result codes and their details.
 */
public interface AdCallback {
    void callback(int code, JSONObject result);
}
