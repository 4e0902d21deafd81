/*
 * Generic result callback: a typed value on success, an error record otherwise.
 */
package com.jalmezo.master.callback;

import com.jalmezo.master.entity.LRMasterErrorInfo;

public interface LRMasterCallBack<T> {
    void onSuccess(T result);

    void onFailed(LRMasterErrorInfo errorInfo);
}
