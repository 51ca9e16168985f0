/*
 * Replacement for the U8 SDK framework (outside code no registry serves): one payment order.
 */
package com.u8.sdk;

/**
 * Stores one payment order in this stub, but only price, product name, order ID and extension can
 * be read back; the other setters store values nothing returns.
 */
public class PayParams {
	private int buyNum, coinNum, price, roleLevel;
	private String extension, productId, productName, productDesc, roleId, roleName, serverId,
			serverName, vip, orderID, payNotifyUrl;

	public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
	public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
	public void setExtension(String extension) { this.extension = extension; }
	public void setPrice(int price) { this.price = price; }
	public void setProductId(String productId) { this.productId = productId; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setVip(String vip) { this.vip = vip; }
	public void setOrderID(String orderID) { this.orderID = orderID; }
	public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }
	public int getPrice() { return price; }
	public String getProductName() { return productName; }
	public String getOrderID() { return orderID; }
	public String getExtension() { return extension; }
}
