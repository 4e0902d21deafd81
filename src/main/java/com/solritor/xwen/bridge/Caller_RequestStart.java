/*
 * Supplies start-up data by adding a fixed root URL and a config URL built from it to the data
 * from the base caller.
 */
package com.solritor.xwen.bridge;

import com.solritor.xwen.bridge.caller.Caller_RequestStartBase;

import org.json.JSONException;
import org.json.JSONObject;

public class Caller_RequestStart extends Caller_RequestStartBase {

    @Override
    protected JSONObject getData(JSONObject json) {
        JSONObject data = super.getData(json);
        try {
            // configURL is the root URL with /config_0428.json appended; a put failure is only
            // printed, and the data is still returned, possibly without these keys.
            data.put("rootURL", "https://cdn.game.example/work/project_0428");
            data.put("configURL", "https://cdn.game.example/work/project_0428" + "/config_0428.json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
