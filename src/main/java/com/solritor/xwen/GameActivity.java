/*
 * Hosts the Unity player and forwards every Android callback it overrides to one UnityBridgeBase
 * held in a static field, so the bridge components see the same events as the activity. onCreate
 * must run first. It installs the uncaught-error handler, publishes the static instance, builds
 * the bridge and registers its components. Until then the static accessors return null, and
 * getAssetManager throws. Keep-screen-on is held while the activity is in the foreground and
 * released on pause, and the paused flag tracks the same state.
 */
package com.solritor.xwen;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.solritor.xwen.bridge.BridgeMethod;
import com.solritor.xwen.bridge.UnityBridgeBase;
import com.solritor.xwen.bridge.interfaces.IPermissionReceiver;
import com.solritor.xwen.bridge.unity.UnityNotifier;
import com.solritor.xwen.bridge.utils.NetWatcher;
import com.solritor.xwen.error.GlobalUnCaughtErrorHandler;

public class GameActivity extends UnityPlayerActivity {
    /**
     * Assigned in onCreate and never cleared, so getInstance and getAssetManager refer to
     * whichever GameActivity was created most recently.
     */
    private static GameActivity instance;
    private static UnityBridgeBase bridge;

    /**
     * 获取桥接管理器实例
     *
     * @return 返回桥接管理器实例
     */
    public static UnityBridgeBase getBridge() {
        return bridge;
    }

    public static GameActivity getInstance() {
        return instance;
    }

    public static AssetManager getAssetManager() {
        return instance.getAssets();
    }

    /**
     * True from onPause until the next onResume; false before the first pause.
     */
    private boolean _paused;

    public boolean paused() {
        return _paused;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置全局未捕获异常处理器
        GlobalUnCaughtErrorHandler handler = new GlobalUnCaughtErrorHandler();
        handler.init(this.getApplicationContext());

        // 初始化桥接管理器
        instance = this;
        // instance is assigned before the bridge is built. Both components are registered before
        // bridge.onCreate is called, so they are already in the bridge when it receives onCreate.
        bridge = new UnityBridge(this);
        bridge.addComponent(new NetWatcher());// 用于检查网络状态的组件
        bridge.addComponent(new UnityNotifier());// 用于向Unity发送通知的组件

        Window window = getWindow();
        // The flag is set here and again in onResume, and cleared in onPause, so it is held only
        // while the activity is running.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bridge.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        _paused = false;

        bridge.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        _paused = true;

        bridge.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        bridge.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();

        bridge.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result goes to the bridge first. Only CODE_REQUEST_UNITY_PERMISSION (0) is also
        // handed to a registered IPermissionReceiver. For example, a result with code 1 reaches
        // only the bridge, and code 0 with no receiver registered is dropped after the bridge
        // call.
        bridge.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 用于处理Unity的权限请求结果
        if (requestCode == BridgeMethod.CODE_REQUEST_UNITY_PERMISSION) {
            IPermissionReceiver receiver = bridge.getComponent(IPermissionReceiver.class);
            if (receiver != null)
                receiver.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike most overrides here, which call super first, this one lets the bridge see the
        // result before super does.
        bridge.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        bridge.onConfigurationChanged(configuration);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        bridge.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        bridge.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        bridge.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bridge.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bridge.onDestroy();
    }
}
