/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The engine is not
 * rebuilt here: the view is an empty FrameLayout, and UnitySendMessage only writes each message to
 * the log under the tag "Unity", so that a run shows what the game would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Nothing is delivered to any GameObject, unlike Unity, which calls the named method on it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
