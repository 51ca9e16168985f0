/*
 * Stand-in for the SFOnline channel SDK (a sign-in and billing service, not rebuilt): exit results.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
	void onSDKExit(boolean exit);
	void onNoExiterProvide();
}
