/*
 * Replacement for the U8 SDK framework (outside code no registry serves): the verified login. The verify
 * server is a sign-in service and not rebuilt: U8SDK fills this from the channel's login JSON.
 */
package com.u8.sdk.verify;

public class UToken {
	private final int userID;
	private final String token;

	public UToken(int userID, String token) {
		this.userID = userID;
		this.token = token;
	}

	public int getUserID() { return userID; }
	public String getToken() { return token; }
}
