/*
 * Role events that the game reports along with role details.
 */
package com.jalmezo.master.enums;

/**
 * 角色事件, reported through submitUserInfo.
 */
public enum LRMasterGameAction {
    ENTER_SERVER,
    CREATE_ROLE,
    LOGIN,
    LEVEL_UP
}
