/*
 * Bridge caller that pops up a one-button alert built from two request fields.
 */
package com.solritor.xwen.bridge.caller;

import android.app.AlertDialog;

import com.solritor.xwen.bridge.interfaces.BridgeComponent;
import com.solritor.xwen.bridge.interfaces.IBridgeCaller;

import org.json.JSONObject;

/**
 * Shows "title" and "content" with one button. Nothing is sent back to Unity.
 */
public class Caller_Alert extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(final JSONObject json) {
        // The dialog is built inside runOnUiThread, because views may only be touched on the UI
        // thread and execute is not tied to it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // optString gives "" for a missing key, so the alert still shows with an empty
                // title or message. The null listener makes the button only dismiss the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(json.optString("title"))
                        .setMessage(json.optString("content"))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
