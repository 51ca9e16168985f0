/*
 * Stand-in for the SFOnline channel SDK (a sign-in and billing service, not rebuilt): payment results.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onSuccess(String msg);
	void onOderNo(String msg);
	void onFailed(String msg);
}
