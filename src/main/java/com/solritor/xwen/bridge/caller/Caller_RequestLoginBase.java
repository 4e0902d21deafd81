/*
 * Shared way of answering Unity. execute looks up the bridge's UnityNotifier and sends whatever
 * getData returns. Because getData returns the request object itself, subclasses that add fields
 * change the very object Unity sent.
 */
package com.solritor.xwen.bridge.caller;

import com.solritor.xwen.bridge.interfaces.BridgeComponent;
import com.solritor.xwen.bridge.interfaces.IBridgeCaller;
import com.solritor.xwen.bridge.unity.UnityNotifier;

import org.json.JSONObject;

/**
 * Answers Unity with getData(json) through the registered UnityNotifier. Subclasses add their
 * fields in getData and call execute when their answer is ready.
 */
public class Caller_RequestLoginBase extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(JSONObject json) {
        // The notifier is looked up on the bridge on every call, so this caller only works after
        // awake has given it a bridge.
        getBridge().getComponent(UnityNotifier.class).unitySendMessage(getData(json));
    }

    /**
     * The request JSON itself, so the answer carries the method and every key Unity sent.
     */
    protected JSONObject getData(JSONObject json) {
        return json;
    }
}
