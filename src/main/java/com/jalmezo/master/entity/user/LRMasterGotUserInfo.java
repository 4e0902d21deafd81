/*
 * Login result passed to LRMasterCallBack.onSuccess: the openid and authorisation code, and a
 * status that can be set but not read.
 */
package com.jalmezo.master.entity.user;

/**
 * 登录成功后得到的用户信息
 */
public class LRMasterGotUserInfo {
    private String openid;
    private String authCode;
    /**
     * Defaults to 0 until set.
     */
    private int status;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
