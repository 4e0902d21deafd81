// Stand-in for the LR platform SDK's TapTap bridge: TapTap is not rebuilt here; opening the
// moment page only logs the request.
package com.lr.lrsmallsdk;

import android.app.Activity;
import android.util.Log;

public class LrTaptapApi {
    public static void openMoment(Activity activity) {
        Log.d("LrTaptapApi", "openMoment requested, TapTap is not here");
    }
}
