/*
 * Role data that NSdk.submitGameInfo hands to the channel's NSExtComponent; every field is a
 * string, including the levels and times.
 */
package com.tordetix.nsdk.bean;

/**
 * 角色信息，dataType：1 进入游戏，2 创建角色，3 角色升级
 */
public class NSRoleInfo {
    public String dataType;
    public String uid;
    public String roleId;
    public String roleName;
    public String roleCtime;
    public String roleLevel;
    public String roleLevelMtime;
    public String zoneId;
    public String zoneName;
}
