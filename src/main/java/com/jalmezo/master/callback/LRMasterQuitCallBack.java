/*
 * Result of the quit flow: the player either quits or cancels.
 */
package com.jalmezo.master.callback;

public interface LRMasterQuitCallBack {
    void quit();

    void cancel();
}
