/*
 * Bridge caller that asks the player a yes or no question and reports the choice. The dialog is
 * built on the UI thread. Each button calls answer, which writes the choice into the request
 * object and sends that object to Unity through Caller_RequestLoginBase.execute.
 */
package com.solritor.xwen.bridge.caller;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows "title" and "content" with the buttons "confirm" and "cancel". The choice goes back to
 * Unity as the request JSON plus "result": true for confirm, false for cancel.
 */
public class Caller_Dialog extends Caller_RequestLoginBase {

    @Override
    public void execute(final JSONObject json) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getActivity())
                        .setTitle(json.optString("title"))
                        .setMessage(json.optString("content"))
                        .setCancelable(false)
                        .setPositiveButton(json.optString("confirm"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(json, true);
                            }
                        })
                        .setNegativeButton(json.optString("cancel"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(json, false);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Puts "result" into the request object itself, then sends it. super.execute is the base
     * class's sender, which passes getData(json), here json, to the UnityNotifier. The finally
     * block sends the message before any exception from put propagates.
     */
    private void answer(JSONObject json, boolean result) {
        try {
            json.put("result", result);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } finally {
            super.execute(json);
        }
    }
}
