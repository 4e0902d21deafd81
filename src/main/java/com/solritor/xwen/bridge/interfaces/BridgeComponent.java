/*
 * Shared base for bridge components. awake stores the host bridge, and getBridge and getActivity
 * read from it. The tag is a plain settable name.
 */
package com.solritor.xwen.bridge.interfaces;

import com.solritor.xwen.GameActivity;
import com.solritor.xwen.bridge.UnityBridgeBase;

/**
 * Base of the callers and invokers: keeps the bridge it was added to and its tag.
 */
public class BridgeComponent implements IBridgeComponent {

    private UnityBridgeBase _bridge;
    private String _tag;

    @Override
    public void awake(final UnityBridgeBase host) {
        // Until awake runs, _bridge is null and getActivity throws, so components must be added to
        // a bridge before use.
        this._bridge = host;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void setTag(final String tag) { this._tag = tag; }

    @Override
    public String getTag() { return this._tag; }

    @Override
    public Boolean compareTag(final String tag) {
        // The check is done on the argument, so a null argument gives false, even when this
        // component's own tag is also null.
        return tag != null && tag.equals(this._tag);
    }

    public UnityBridgeBase getBridge() {
        return _bridge;
    }

    public GameActivity getActivity() {
        return _bridge.getActivity();
    }
}
