/*
 * Lifecycle and naming contract shared by every bridge component: awake on add, dispose on
 * removal, and a settable tag.
 */
package com.solritor.xwen.bridge.interfaces;

import com.solritor.xwen.bridge.UnityBridgeBase;

/**
 * Anything the bridge holds: awake runs when it is added, the tag names it for call and invoke.
 */
public interface IBridgeComponent {
    void awake(UnityBridgeBase host);

    void dispose();

    void setTag(String tag);

    String getTag();

    Boolean compareTag(String tag);
}
