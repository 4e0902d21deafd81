/*
 * Tracks connectivity as a small bitmask and pushes each change to Unity and to a toast through
 * the bridge. awake stores the host activity and bridge, then starts one of two watchers depending
 * on the Android version: a NetworkCallback from Android M up, or a connectivity broadcast
 * receiver below it. Both take an immediate reading and feed every later reading into the
 * synchronized set_status, which ignores unchanged values. status() gives the last value to other
 * bridge code.
 */
package com.solritor.xwen.bridge.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.solritor.xwen.GameActivity;
import com.solritor.xwen.bridge.BridgeMethod;
import com.solritor.xwen.bridge.UnityBridgeBase;
import com.solritor.xwen.bridge.interfaces.IBridgeComponent;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWatcher implements IBridgeComponent {

    /**
     * CONNECT is 1 and WIFI is 2, so the only values stored are 0 (none), 1 (connected, not Wi-Fi)
     * and 3 (Wi-Fi, WIFI | CONNECT).
     */
    private final static int CONNECT = 1;
    private final static int WIFI = CONNECT << 1;

    public synchronized int status(){
        return this._status;
    }

    /**
     * An unchanged value returns before any toast or Unity message. Because _status starts at 0,
     * the first change is always a connection and shows no toast. For example, an initial Wi-Fi
     * reading (0→3) sends "3" to Unity silently, while a later 3→1 toasts "net connect".
     */
    private synchronized void set_status(int status){
        if(this._status == status) return;
        this._status = status;
        if(_status == 0){
            toast("network lost");
        } else if((_status & WIFI) != 0) {
            if(!_isFirstToast){
                toast("wifi connect");
            }
        } else if(!_isFirstToast) {
            toast("net connect");
        }
        // Unity receives the new value as a decimal string through the static
        // GameActivity.getBridge(), not through _bridge.
        GameActivity.getBridge()
            .unitySendMessage("OnNetworkChanged",
                    Integer.toString(_status));
        _isFirstToast = false;
    }

    /**
     * Toasts travel as a CALL_TOAST call on _bridge, so awake must have run first. A JSON error is
     * printed and the call is still made.
     */
    private void toast(String content){
        JSONObject data = new JSONObject();
        try {
            data.put("method", BridgeMethod.CALL_TOAST);
            data.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        _bridge.call(data);
    }

    /**
     * Starts at 0, so an initial no-network reading counts as unchanged and produces neither a
     * toast nor a Unity message.
     */
    private int _status = 0;
    private boolean _isFirstToast = true;
    private GameActivity _activity;

    private String _tag;
    private UnityBridgeBase _bridge;

    @Override
    public void awake(final UnityBridgeBase host)
    {
        // The activity and bridge are stored before a watcher starts, because each watcher reads
        // _host._activity at once. WatcherHigh uses getActiveNetwork, which exists from Android M
        // onward; this is why the choice between watchers depends on the version.
        this._activity = host.getActivity();
        this._bridge = host;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            WatcherLow watcher = new WatcherLow();
            watcher.awake(this);
        }else {
            WatcherHigh watcher = new WatcherHigh();
            watcher.awake(this);
            Log.d("NetWatch", "high");
        }
    }

    @Override
    public void dispose()
    {
    }

    @Override
    public void setTag(final String tag) { this._tag = tag; }

    @Override
    public String getTag() { return this._tag; }

    @Override
    public Boolean compareTag(final String tag) {
        // A null tag never matches, even when _tag is null.
        return tag != null && tag.equals(this._tag);
    }

    private static class WatcherHigh extends ConnectivityManager.NetworkCallback {

        private NetWatcher _host;

        private void awake(NetWatcher host){
            this._host = host;
            ConnectivityManager connectivityManager = (ConnectivityManager) _host._activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                    .build();
            // After registering, the active network is read at once, so the status is set before
            // any callback arrives.
            connectivityManager.registerNetworkCallback(request, this);
            Network n = connectivityManager.getActiveNetwork();
            this.onCapabilitiesChanged(n, n == null ? null : connectivityManager.getNetworkCapabilities(n));
        }

        @Override
        public void onCapabilitiesChanged(Network network,
                                          NetworkCapabilities networkCapabilities)
        {
            int status;
            // Only awake and onLost pass a null network here.
            if(network == null){
                status = 0;
            } else if(networkCapabilities != null &&
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
                status = WIFI | CONNECT;
            } else {
                status = CONNECT;
            }
            _host.set_status(status);
        }

        @Override
        public void onLost(Network network)
        {
            // Another network may still be up, so the active one is read again. The lost one
            // counts as gone even while it is still reported active.
            ConnectivityManager connectivityManager = (ConnectivityManager) _host._activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Network n = connectivityManager.getActiveNetwork();
            n = network.equals(n) ? null : n;
            this.onCapabilitiesChanged(n, n == null ? null : connectivityManager.getNetworkCapabilities(n));
        }

    }

    private static class WatcherLow extends BroadcastReceiver
    {
        private NetWatcher _host;
        void awake(NetWatcher host)
        {
            this._host = host;
            Context context = host._activity;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // The receiver is registered on the activity context. For either action, onReceive
            // ignores the intent and re-reads the active network.
            context.registerReceiver(this, intentFilter);
            ConnectivityManager connectivityManager= (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager == null ? null
                    : connectivityManager.getActiveNetworkInfo();
            _host.set_status(get_status(networkInfo));
        }

        private int get_status(NetworkInfo networkInfo){
            // No active network or a disconnected one gives 0. A connected TYPE_WIFI network gives
            // 3, and any other connected type gives 1.
            return (networkInfo == null || !networkInfo.isConnected()) ? 0 :
                    ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI) ? WIFI | CONNECT : CONNECT);
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    _host._activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager == null ?
                    null : connectivityManager.getActiveNetworkInfo();
            _host.set_status(get_status(networkInfo));
        }
    }

}
