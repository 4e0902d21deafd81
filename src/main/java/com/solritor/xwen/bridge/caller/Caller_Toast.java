/*
 * Bridge caller that shows one request field as a short toast.
 */
package com.solritor.xwen.bridge.caller;

import android.widget.Toast;

import com.solritor.xwen.bridge.interfaces.BridgeComponent;
import com.solritor.xwen.bridge.interfaces.IBridgeCaller;

import org.json.JSONObject;

/**
 * Shows "content" as a toast. Runs on the UI thread, since NetWatcher calls from network threads.
 */
public class Caller_Toast extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(JSONObject json) {
        // The text is read before posting, so the UI-thread task only captures the string. A
        // missing "content" gives an empty toast.
        final String content = json.optString("content");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
