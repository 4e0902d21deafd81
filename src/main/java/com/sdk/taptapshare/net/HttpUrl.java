/*
 * Relative paths of the SDK server's user info, notice list and log track endpoints.
 */
package com.sdk.taptapshare.net;

/**
 * Paths on the SDK server. LrHttpAsyTask puts the server's base address in front of them.
 */
public class HttpUrl {
    public static final String URL_GET_USER_INFO = "/sdk/user/info";
    public static final String URL_GET_NOTICE = "/sdk/notice/list";
    public static final String URL_LOG_TRACK = "/sdk/log/track";
}
