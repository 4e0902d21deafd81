/*
 * Extends GameActivity with the LRMasterSDK singleton. Each override calls super first, which runs
 * GameActivity's forwarding to the bridge, and then hands the same event to the SDK. onCreate
 * builds the bridge through super before it initialises the SDK and registers a switch-account
 * listener. That listener reuses the bridge's Caller_RequestLogout component to start the game's
 * logout.
 */
package com.solritor.xwen;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.solritor.xwen.bridge.Caller_RequestLogout;
import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.callback.LRMasterSwitchAccountCallback;

public class MainActivity extends GameActivity {

    /**
     * Set only in onCreate, and every other override dereferences it, so they all rely on onCreate
     * having run.
     */
    private LRMasterSDK masterSDK;

    /**
     * 切换账号成功回调，客户端在此回调中做退出登录下的一些游戏数据处理
     */
    private LRMasterSwitchAccountCallback switchAccountCallback = new LRMasterSwitchAccountCallback() {
        @Override
        public void onSwitchSuccess() {
            // The getComponent result is used without a null check, so a Caller_RequestLogout
            // component must be registered with the bridge before this fires.
            Log.i("xwzy", "MainActivity.switchAccountCallback(), onSwitchSuccess");
            // 调用 Caller_RequestLogout 执行 logout 流程
            GameActivity.getBridge().getComponent(Caller_RequestLogout.class).floatViewLogout();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("xwzy", "MainActivity.onCreate(), begin");
        // super.onCreate must come first because it creates the static bridge that the
        // switch-account callback later reads.
        super.onCreate(savedInstanceState);
        // 创建单例
        masterSDK = LRMasterSDK.getInstance();
        masterSDK.initGameActivity(this);
        masterSDK.onCreate(this);
        // The listener is a field initialised when the activity is constructed, so it already
        // exists at this point.
        masterSDK.setFloatViewSwitchAccountListener(this, switchAccountCallback);
    }

    /**
     * 以下方法是生命周期的管理，转发给 SDK
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Through super, the order is: bridge, then the framework Activity, then the SDK.
        masterSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        masterSDK.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        masterSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        masterSDK.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        masterSDK.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        masterSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        masterSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        masterSDK.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        masterSDK.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        masterSDK.onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        masterSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
