/*
 * Login-type query answered with a one-element list taken from the bridge's channel name.
 */
package com.solritor.xwen.bridge.caller;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers with "loginTypes": the one login this build offers, the channel named by BRAND.
 */
public class Caller_RequestLoginTypes extends Caller_RequestLoginBase {

    @Override
    protected JSONObject getData(JSONObject json) {
        // data is the request object itself, so "loginTypes" is added next to the method and any
        // keys Unity sent.
        JSONObject data = super.getData(json);
        try {
            // Builds a single-element array. For example, a channel name x gives ["x"].
            data.put("loginTypes", new JSONArray().put(getBridge().getChannelName()));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return data;
    }
}
