/*
 * Splash screen that opens MainActivity once the base class reports the splash has finished.
 */
package com.solritor.xwen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lib.master.sdk.LRMasterSplashActivity;

public class SplashActivity extends LRMasterSplashActivity {

    @Override
    public void onSplashBefore(Context context, Bundle bundle) {

    }

    @Override
    public void onSplashFinish() {
        // finish removes the splash from the back stack, so Back cannot return to it.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();

    }
}
