/*
 * Stand-in for the SFOnline channel SDK (a sign-in and billing service, not rebuilt): login results.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {
	void onLoginFailed(String reason, Object customParams);
	void onLoginSuccess(SFOnlineUser user, Object customParams);
	void onLogout(Object customParams);
}
