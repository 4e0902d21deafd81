/*
 * Keeps a list of bridge components, each tagged with a method name, and routes JSON messages from
 * the game to them: call runs an IBridgeCaller and returns nothing, while invoke runs an
 * IBridgeInvoker and returns its result. The constructor registers the built-in callers and
 * invokers, and registering sets the tag, appends the component and calls its awake with this
 * bridge. Lookups scan the list in insertion order and return the first match. The class also
 * holds the GameActivity used by the helpers that read application flags and manifest meta-data,
 * sends messages back to Unity's UIRoot object, and offers empty lifecycle hooks for subclasses.
 */
package com.solritor.xwen.bridge;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.solritor.xwen.GameActivity;
import com.solritor.xwen.bridge.caller.Caller_Alert;
import com.solritor.xwen.bridge.caller.Caller_Dialog;
import com.solritor.xwen.bridge.caller.Caller_Permission;
import com.solritor.xwen.bridge.caller.Caller_Reboot;
import com.solritor.xwen.bridge.caller.Caller_RequestLoginTypes;
import com.solritor.xwen.bridge.caller.Caller_Toast;
import com.solritor.xwen.bridge.interfaces.IBridgeCaller;
import com.solritor.xwen.bridge.interfaces.IBridgeComponent;
import com.solritor.xwen.bridge.interfaces.IBridgeInvoker;
import com.solritor.xwen.bridge.invoker.Invoker_BuildConfig;
import com.solritor.xwen.bridge.invoker.Invoker_NetworkStatus;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

//
// 此类负责管理所有的组件,并提供应用生命周期回调.
//
public abstract class UnityBridgeBase {
    private static final String LOG_TAG = "UnityBridge";
    /**
     * Insertion order matters: both lookups return the first match, so an earlier component hides
     * a later one that has the same tag and type.
     */
    private ArrayList<IBridgeComponent> _components = new ArrayList<IBridgeComponent>();
	private GameActivity _activity;
	
    /**
     * Runs before any subclass constructor body, so these defaults sit ahead of anything a
     * subclass registers and win a tag clash; each awake here also runs before subclass fields are
     * initialised.
     */
    public UnityBridgeBase(GameActivity activity) {
    	// Assigned before any registration so that a component's awake can already reach
    	// getActivity.
    	_activity = activity;

        // register caller
        registerCall(BridgeMethod.REQUEST_DIALOG, new Caller_Dialog());
        registerCall(BridgeMethod.REQUEST_PERMISSION, new Caller_Permission());
		registerCall(BridgeMethod.REQUEST_LOGIN_TYPES, new Caller_RequestLoginTypes());
		registerCall(BridgeMethod.CALL_TOAST, new Caller_Toast());
		registerCall(BridgeMethod.CALL_REBOOT, new Caller_Reboot());
        registerCall(BridgeMethod.CALL_ALERT, new Caller_Alert());
        // register invoker
        registerInvoke(BridgeMethod.INVOKE_NETWORK_STATUS, new Invoker_NetworkStatus());
        registerInvoke(BridgeMethod.INVOKE_GET_BUILD_CONFIG, new Invoker_BuildConfig());
    }

    /**
     * Sets the tag before addComponent, so the component can be found by tag as soon as it is in
     * the list, including during its own awake; being protected, subclasses can register further
     * callers.
     */
    protected void registerCall(String tag, IBridgeCaller o) {
        o.setTag(tag);
        addComponent(o);
    }

    private void registerInvoke(String tag, IBridgeInvoker o) {
        o.setTag(tag);
        addComponent(o);
    }

    /**
     * Requires a method key, and its absence throws JSONException; that exception, or any
     * exception escaping the component's execute, is printed and swallowed here, so the game side
     * gets no error back.
     */
    public void call(JSONObject json) {
        try {
            String _method = json.getString("method");

            // The type filter means an invoker registered under the same tag is never picked by
            // call.
            IBridgeCaller _component = getComponentByTag(_method, IBridgeCaller.class);
            if (_component != null) {
                _component.execute(json);
            } else {
                Log.d(LOG_TAG, String.format("%s no found", _method));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown method, a missing method key or an exception, and the caller
     * cannot tell these apart from a component that itself returned null.
     */
    public Object invoke(JSONObject json) {
        try {
            String _method = json.getString("method");

            IBridgeInvoker _component = getComponentByTag(_method, IBridgeInvoker.class);
            if (_component != null) {
                return _component.execute(json);
            } else {
                Log.d(LOG_TAG, String.format("%s no found", _method));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lifecycle hooks are no-ops here for subclasses to override.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onBackPressed() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Appends before calling awake, so during awake the component can already find itself and
     * every earlier component; it returns the same instance typed as T.
     */
    public <T extends IBridgeComponent> T addComponent(T component) {
        _components.add(component);
        component.awake(this);
        return component;
    }

    /**
     * 根据类型获得实例
     *
     * @param componentType 组件类型
     * @return 第一个匹配的组件, 没有则为 null
     */
    public < T extends IBridgeComponent > T getComponent(Class< T > componentType) {
        // Linear scan in insertion order; the unchecked cast is backed by the isInstance test, and
        // null comes back when nothing matches.
        int size = _components.size();
        for (int i = 0; i < size; i++) {
            IBridgeComponent value = _components.get(i);
            if (componentType.isInstance(value)) {
                return (T) value;
            }
        }
        return null;
    }

    public <T extends IBridgeComponent> T getComponentByTag(String tag, Class<T> componentType) {
        int size = _components.size();
        for (int i = 0; i < size; i++) {
            IBridgeComponent value = _components.get(i);
            // Both tag and type must match, so a caller and an invoker may share a tag, and each
            // is found only when its own type is asked for.
            if (value.compareTag(tag) && componentType.isInstance(value)) {
                return (T) value;
            }
        }
        return null;
    }

	public GameActivity getActivity() {
		return _activity;
	}

    public void unitySendMessage(String method, String param) {
        // Targets the Unity GameObject named UIRoot; the one-argument overload below sends an
        // empty parameter string.
        UnityPlayer.UnitySendMessage("UIRoot", method, param);
    }

    public void unitySendMessage(String method) {
        unitySendMessage(method, "");
    }

    /**
     * 判断debug模式
     *
     * @return 是否是debug模式
     */
    public boolean isDebugMode() {
        try {
            // FLAG_DEBUGGABLE reflects the manifest's debuggable setting; any exception while
            // reading it yields false.
            ApplicationInfo info = _activity.getApplicationInfo();
            return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 返回androidManifest.xml里面的meta-data配置
     */
    public String getMetaData(String key) {

        // Returns "" when the package lookup fails or there is no meta-data bundle, but a missing
        // key gives the text "null", because Bundle.get returns null and String.valueOf turns it
        // into that string; a numeric value such as 3 comes back as "3".
        ApplicationInfo appInfo = null;
        try {
            appInfo = _activity.getPackageManager().getApplicationInfo(_activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }

        String result = "";
        if (appInfo.metaData != null) {
            result = String.valueOf(appInfo.metaData.get(key));
        }
        return result;
    }

    public String getChannelName() {
        // Unlike getMetaData, this returns null rather than "" when BRAND is missing, when there
        // is no meta-data, or when the package is not found; Bundle.getString also gives null for
        // a BRAND value that is not a string.
        String channel = null;
        try {
            PackageManager packageManager = _activity.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(_activity.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channel = applicationInfo.metaData.getString("BRAND");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
}
