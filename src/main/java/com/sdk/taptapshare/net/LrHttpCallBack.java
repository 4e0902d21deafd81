package com.sdk.taptapshare.net;

/**
 * Both methods run on the main thread.
 */
public interface LrHttpCallBack {
    /** The body of an HTTP 200 answer. */
    void onResponse(String response);

    /** The server could not be reached or answered with another status. */
    void onCancel();
}
