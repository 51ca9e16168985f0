/*
 * Stand-in for the SFOnline channel SDK (a sign-in and billing service, not rebuilt): login signs in a local user (numeric
 * id, a token made on this machine), logout reports the logout, pay always answers unpaid
 * (onFailed), exit has no channel exit screen, and every call is logged under "SFOnline".
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.UUID;

public class SFOnlineHelper {
	private static final String TAG = "SFOnline";
	private static SFOnlineLoginListener loginListener;

	public static void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }
	public static void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }
	public static void onPause(Activity activity) { Log.d(TAG, "onPause"); }
	public static void onRestart(Activity activity) { Log.d(TAG, "onRestart"); }
	public static void onResume(Activity activity) { Log.d(TAG, "onResume"); }
	public static void onStop(Activity activity) { Log.d(TAG, "onStop"); }

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Activity activity, Object customParams) {
		String userId = String.valueOf(1 + new SecureRandom().nextInt(Integer.MAX_VALUE - 1));
		Log.d(TAG, "login " + userId);
		loginListener.onLoginSuccess(new SFOnlineUser(activity.getPackageName(), "local", userId,
				UUID.randomUUID().toString()), customParams);
	}

	public static void logout(Activity activity, Object customParams) {
		Log.d(TAG, "logout");
		loginListener.onLogout(customParams);
	}

	public static void pay(Activity activity, int price, String productName, int count, String orderId,
			String extension, SFOnlinePayResultListener listener) {
		Log.d(TAG, "pay " + price + "|" + productName + "|" + count + "|" + orderId + "|" + extension);
		listener.onFailed("unpaid");
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		listener.onNoExiterProvide();
	}

	public static void setData(Context context, String key, String value) {
		Log.d(TAG, "setData " + key + " " + value);
	}

	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		Log.d(TAG, "setRoleData " + roleId + "|" + roleName + "|" + roleLevel + "|" + zoneId + "|" + zoneName);
	}
}
