/*
 * Collects the error code, game name, debug flag and channel keys that the loader fills in; every
 * setter overwrites the earlier value.
 */
package com.jalmezo.master.entity;

import java.util.HashMap;

/**
 * What ConfigUtil.loadConfig read from sdk.properties.
 */
public class LRMasterSDKConfigInfo {
    private int errorCode;
    /**
     * Putting a key that is already present replaces its earlier value.
     */
    private HashMap<String, String> configs = new HashMap<>();
    private String gameName;
    private boolean proDebug;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setProDebug(boolean proDebug) {
        this.proDebug = proDebug;
    }
}
