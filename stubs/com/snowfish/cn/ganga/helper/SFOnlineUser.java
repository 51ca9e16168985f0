/*
 * Stand-in for the SFOnline channel SDK (a sign-in and billing service, not rebuilt): a signed-in user.
 */
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {
	private final String productCode, channelId, channelUserId, token;

	public SFOnlineUser(String productCode, String channelId, String channelUserId, String token) {
		this.productCode = productCode;
		this.channelId = channelId;
		this.channelUserId = channelUserId;
		this.token = token;
	}

	public String getProductCode() { return productCode; }
	public String getChannelId() { return channelId; }
	public String getChannelUserId() { return channelUserId; }
	public String getToken() { return token; }
}
