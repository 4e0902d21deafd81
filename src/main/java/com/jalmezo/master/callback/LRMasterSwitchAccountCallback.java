/*
 * Called after the player has switched account from the floating view.
 */
package com.jalmezo.master.callback;

public interface LRMasterSwitchAccountCallback {
    void onSwitchSuccess();
}
