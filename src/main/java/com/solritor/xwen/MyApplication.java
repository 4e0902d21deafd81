/*
 * Configures the LRMasterSDK singleton and initialises it from Application.onCreate, which runs
 * before any activity is created.
 */
package com.solritor.xwen;

import android.content.pm.ApplicationInfo;

import com.lib.master.sdk.LRMasterApplication;
import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.entity.LRMasterConfig;

public class MyApplication extends LRMasterApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // 设置配置项
        LRMasterConfig config = new LRMasterConfig();

        config.setLandscape(true);// 游戏横竖屏，true为横屏
        // Follows the manifest's debuggable bit: when FLAG_DEBUGGABLE is set, the AND is non-zero,
        // so debug is true.
        config.setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);// debug_version

        LRMasterSDK.getInstance().initApplication(this, config);
    }
}
