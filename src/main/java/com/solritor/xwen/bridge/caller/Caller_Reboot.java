/*
 * Bridge caller that relaunches the app from its launcher entry and then ends the current process.
 */
package com.solritor.xwen.bridge.caller;

import android.app.Activity;
import android.content.Intent;

import com.solritor.xwen.bridge.interfaces.BridgeComponent;
import com.solritor.xwen.bridge.interfaces.IBridgeCaller;

import org.json.JSONObject;

/**
 * Restarts the game: the launch activity starts in a fresh task, then this process ends.
 */
public class Caller_Reboot extends BridgeComponent implements IBridgeCaller {

    @Override
    public void execute(JSONObject json) {
        Activity activity = getActivity();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK together with CLEAR_TASK starts the launch activity in a fresh task and removes
        // the activities of the old task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        // startActivity has already handed the intent to the system, so killing this process ends
        // the old instance while the launch proceeds.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
