/*
 * Forwards a JSON payload as text to the Unity object UIRoot, method Call, through
 * UnityPlayer.UnitySendMessage.
 */
package com.solritor.xwen.bridge.unity;

import com.solritor.xwen.bridge.interfaces.BridgeComponent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnityNotifier extends BridgeComponent {

    public void unitySendMessage(final JSONObject data){
        UnityPlayer.UnitySendMessage("UIRoot", "Call", data.toString());
    }

    public void sendMessageAsActive(final JSONObject data){
        // While the activity reports paused, the message is dropped, and nothing here queues it
        // for later.
        if(getActivity().paused())
        {
            return;
        }
        UnityPlayer.UnitySendMessage("UIRoot", "Call", data.toString());
    }

}
