// Stand-in for QuickSDK's game role record.
package com.quicksdk.entity;

public class GameRoleInfo {
    private String serverID, serverName, gameRoleName, gameRoleID, gameUserLevel, vipLevel, gameBalance, partyName, roleCreateTime;

    public void setServerID(String v) { serverID = v; }
    public String getServerID() { return serverID; }
    public void setServerName(String v) { serverName = v; }
    public String getServerName() { return serverName; }
    public void setGameRoleName(String v) { gameRoleName = v; }
    public String getGameRoleName() { return gameRoleName; }
    public void setGameRoleID(String v) { gameRoleID = v; }
    public String getGameRoleID() { return gameRoleID; }
    public void setGameUserLevel(String v) { gameUserLevel = v; }
    public String getGameUserLevel() { return gameUserLevel; }
    public void setVipLevel(String v) { vipLevel = v; }
    public void setGameBalance(String v) { gameBalance = v; }
    public void setPartyName(String v) { partyName = v; }
    public void setRoleCreateTime(String v) { roleCreateTime = v; }
}
