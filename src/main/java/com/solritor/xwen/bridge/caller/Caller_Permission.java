/*
 * Bridge caller that runs a runtime permission request and reports which permissions were granted.
 * execute stores the request and asks the activity. The answer comes back later in
 * onRequestPermissionsResult, which adds "granted" to the stored request and sends it through the
 * base class.
 */
package com.solritor.xwen.bridge.caller;

import android.content.pm.PackageManager;

import com.solritor.xwen.bridge.BridgeMethod;
import com.solritor.xwen.bridge.interfaces.IPermissionReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the permissions listed in "permissions". GameActivity hands the result back here, and
 * Unity gets the request JSON plus "granted", the permissions that were granted.
 */
public class Caller_Permission extends Caller_RequestLoginBase implements IPermissionReceiver {

    /** The request being answered; a newer request replaces it. */
    private JSONObject _request;

    @Override
    public void execute(JSONObject json) {
        // Only one request is kept. A second execute before the first answer replaces it, so both
        // answers are written into the newer request.
        _request = json;
        JSONArray list = json.optJSONArray("permissions");
        // A missing or non-array "permissions" gives an empty array rather than null. optString(i)
        // turns non-string entries into text.
        String[] permissions = new String[list == null ? 0 : list.length()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = list.optString(i);
        }
        getActivity().requestPermissions(permissions, BridgeMethod.CODE_REQUEST_UNITY_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        JSONArray granted = new JSONArray();
        // grantResults[i] belongs to permissions[i]. For example, [A, B] with [GRANTED, DENIED]
        // gives granted = [A]. Denied ones are left out, not marked.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.put(permissions[i]);
            }
        }
        try {
            _request.put("granted", granted);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } finally {
            // Sends the stored request, now holding "granted", back to Unity through
            // Caller_RequestLoginBase.execute.
            super.execute(_request);
        }
    }
}
