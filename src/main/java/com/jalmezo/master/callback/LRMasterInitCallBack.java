/*
 * Reports whether channel SDK initialisation succeeded; a failure carries no details.
 */
package com.jalmezo.master.callback;

public interface LRMasterInitCallBack {
    void onInitSuccess();

    void onInitFail();
}
