/*
 * Returns the bridge NetWatcher's current status bitmask, or 0, the same value it uses for no
 * network, when no NetWatcher component is registered. The request data is ignored.
 */
package com.solritor.xwen.bridge.invoker;

import com.solritor.xwen.bridge.interfaces.BridgeComponent;
import com.solritor.xwen.bridge.interfaces.IBridgeInvoker;
import com.solritor.xwen.bridge.utils.NetWatcher;

import org.json.JSONObject;

public class Invoker_NetworkStatus extends BridgeComponent implements IBridgeInvoker{

    @Override
    public Object execute(final JSONObject data)
    {
        NetWatcher netWatcher = getBridge().getComponent(NetWatcher.class);
        return (netWatcher != null) ? netWatcher.status() : 0;
    }

}
