// Stand-in for the LR login SDK's BaseUtil: that SDK is not rebuilt here; only the fast-click
// check LRMasterSDK uses, written anew.
package com.lr.lrloginsdk.utils;

import android.os.SystemClock;

public class BaseUtil {
    private static long lastClickTime = -1;

    /**
     * true when called again within a second of the last call let through.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
