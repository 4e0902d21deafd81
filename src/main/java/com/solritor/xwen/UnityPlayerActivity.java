/*
 * Activity whose only content is a Unity player view, created in onCreate.
 */
package com.solritor.xwen;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity view as the activity's whole content.
 */
public class UnityPlayerActivity extends Activity {
    /**
     * Protected so subclasses can reach the player. It is null until onCreate has run.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
