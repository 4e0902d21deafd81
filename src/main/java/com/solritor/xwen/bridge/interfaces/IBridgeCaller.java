/*
 * Contract for components that take a request and return nothing to the caller.
 */
package com.solritor.xwen.bridge.interfaces;

import org.json.JSONObject;

/**
 * Handles a unityCall; answers, if any, go back to Unity by message.
 */
public interface IBridgeCaller extends IBridgeComponent {
    void execute(JSONObject json);
}
