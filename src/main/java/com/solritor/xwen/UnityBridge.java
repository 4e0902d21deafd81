/*
 * Builds this channel's bridge. The base constructor runs first with the activity, and then six
 * SDK callers are registered, each under its BridgeMethod key. A unityCall naming one of these
 * methods is handed to the caller registered under it.
 */
package com.solritor.xwen;

import com.solritor.xwen.bridge.BridgeMethod;
import com.solritor.xwen.bridge.Caller_InitSDK;
import com.solritor.xwen.bridge.Caller_RequestLogin;
import com.solritor.xwen.bridge.Caller_RequestLogout;
import com.solritor.xwen.bridge.Caller_RequestPayment;
import com.solritor.xwen.bridge.Caller_RequestStart;
import com.solritor.xwen.bridge.Caller_SetAccessToken;
import com.solritor.xwen.bridge.UnityBridgeBase;

/**
 * The app's bridge: the base callers plus the SDK callers of this channel.
 */
public class UnityBridge extends UnityBridgeBase {

    public UnityBridge(GameActivity activity) {
        super(activity);

        // Registration happens after super() returns, so the base bridge is fully set up before
        // any of these callers is added.
        registerCall(BridgeMethod.CALL_INIT_SDK, new Caller_InitSDK());
        registerCall(BridgeMethod.REQUEST_LOGIN, new Caller_RequestLogin());
        registerCall(BridgeMethod.CALL_LOGOUT, new Caller_RequestLogout());
        registerCall(BridgeMethod.REQUEST_PAYMENT, new Caller_RequestPayment());
        registerCall(BridgeMethod.REQUEST_START, new Caller_RequestStart());
        registerCall(BridgeMethod.CALL_SET_ACCESS_TOKEN, new Caller_SetAccessToken());
    }
}
