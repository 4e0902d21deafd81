/*
 * Holds the game's orientation and debug flags; both stay false until their setters are called.
 */
package com.jalmezo.master.entity;

/**
 * 游戏配置项, set by the application before initApplication.
 */
public class LRMasterConfig {
    private boolean landscape;
    private boolean debug;

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
