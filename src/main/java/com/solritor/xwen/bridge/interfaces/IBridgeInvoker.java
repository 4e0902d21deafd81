/*
 * Contract for components whose handling returns a value to the caller.
 */
package com.solritor.xwen.bridge.interfaces;

import org.json.JSONObject;

/**
 * Handles a unityInvoke; its result is returned to Unity directly.
 */
public interface IBridgeInvoker extends IBridgeComponent {
    Object execute(JSONObject json);
}
