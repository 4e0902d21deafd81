/*
 * Role record for an order, filled only through its Builder because the class has no setters.
 * Getters exist for name, id, level, vip level and balance. Zone id, user name and timestamp can
 * be set but not read back.
 */
package com.jalmezo.master.entity.user;

/**
 * 游戏角色信息 for an order, made through Builder.
 */
public class LRMasterCpUserInfo {
    private String roleName;
    private String roleId;
    private String gameLevel;
    private String vipLevel;
    private String balance;
    private String zoneId;
    private String userName;
    private String cpTimestamp;

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public static class Builder {
        /**
         * The builder fills this one instance in place instead of copying fields at build time.
         */
        private final LRMasterCpUserInfo info = new LRMasterCpUserInfo();

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            info.gameLevel = gameLevel;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            info.vipLevel = vipLevel;
            return this;
        }

        public Builder setBalance(String balance) {
            info.balance = balance;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            info.zoneId = zoneId;
            return this;
        }

        public Builder setUserName(String userName) {
            info.userName = userName;
            return this;
        }

        public Builder setCpTimestamp(String cpTimestamp) {
            info.cpTimestamp = cpTimestamp;
            return this;
        }

        /**
         * Returns the same object each time, so a setter called on the builder after build still
         * changes the info already handed out.
         */
        public LRMasterCpUserInfo build() {
            return info;
        }
    }
}
