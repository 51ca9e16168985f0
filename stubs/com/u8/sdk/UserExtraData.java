/*
 * Replacement for the U8 SDK framework (outside code no registry serves): the role data the game submits.
 */
package com.u8.sdk;

/**
 * Stores the role data in this stub, but money and VIP values can only be set; no getter here
 * returns them.
 */
public class UserExtraData {
	private int dataType, moneyNum, serverID;
	private long roleCreateTime, roleLevelUpTime;
	private String roleID, roleName, roleLevel, serverName, vip;

	public void setDataType(int dataType) { this.dataType = dataType; }
	public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
	public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public void setRoleLevelUpTime(long roleLevelUpTime) { this.roleLevelUpTime = roleLevelUpTime; }
	public void setServerID(int serverID) { this.serverID = serverID; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setVip(String vip) { this.vip = vip; }
	public int getDataType() { return dataType; }
	public long getRoleCreateTime() { return roleCreateTime; }
	public long getRoleLevelUpTime() { return roleLevelUpTime; }
	public String getRoleID() { return roleID; }
	public String getRoleName() { return roleName; }
	public String getRoleLevel() { return roleLevel; }
	public int getServerID() { return serverID; }
	public String getServerName() { return serverName; }
}
