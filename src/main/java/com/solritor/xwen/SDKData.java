/*
 * Static state shared across the callers: the SDK-init success flag and the logged-in user, both
 * reset by Clear.
 */
package com.solritor.xwen;

import com.jalmezo.master.entity.user.LRMasterGotUserInfo;

public class SDKData {
    /** 初始化 SDK 是否成功 */
    public static boolean IsInitSuccess;
    /** 玩家的信息，登录成功后被初始化 */
    public static LRMasterGotUserInfo UserInfo;

    public static void Clear() {
        IsInitSuccess = false;
        UserInfo = null;
    }
}
