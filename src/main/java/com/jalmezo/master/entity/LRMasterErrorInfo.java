/*
 * Immutable error record of a code and a message, handed to LRMasterCallBack.onFailed.
 */
package com.jalmezo.master.entity;

public class LRMasterErrorInfo {
    private int errorCode;
    private String errorMsg;

    public LRMasterErrorInfo(int code, String msg) {
        errorCode = code;
        errorMsg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
