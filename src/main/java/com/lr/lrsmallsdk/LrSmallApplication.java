/*
 * Runs SDK start-up once per process, before any activity is created.
 */
package com.lr.lrsmallsdk;

import android.app.Application;

/**
 * Reads the SDK's manifest info and starts the ad facade when the process starts.
 */
public class LrSmallApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // LrAdApi takes the ad network's class path from LrSdkInfo, so LrSdkInfo goes first.
        LrSdkInfo.init(this);
        LrAdApi.init(this);
    }
}
