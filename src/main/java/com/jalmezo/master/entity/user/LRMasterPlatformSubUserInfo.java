/*
 * Role details the game passes to submitUserInfo together with a LRMasterGameAction. Every field
 * is a String with a getter and a setter, and nothing is checked, so level and balance are sent as
 * the text given. Unset fields stay null.
 */
package com.jalmezo.master.entity.user;

/**
 * 上报给平台的角色信息, filled by the game.
 */
public class LRMasterPlatformSubUserInfo {
    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleName;
    private String gameLevel;
    /**
     * Kept as text, not a number.
     */
    private String balance;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
