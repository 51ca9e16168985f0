/*
 * Replacement for the U8 SDK framework (outside code no registry serves): the calls the game makes, handed
 * on to the channel adapter YiJieSDK.
 */
package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.YiJieSDK;

public class U8Platform {
	private static U8Platform instance;

	public static U8Platform getInstance() {
		if (instance == null) {
			instance = new U8Platform();
		}
		return instance;
	}

	public void init(Activity activity, U8InitListener listener) {
		U8SDK.getInstance().init(activity, listener);
		YiJieSDK.getInstance().initSDK(new SDKParams());
		U8SDK.getInstance().onCreate();
	}

	public void login(Activity activity) { YiJieSDK.getInstance().login(); }
	public void logout() { YiJieSDK.getInstance().logout(); }
	public void pay(Activity activity, PayParams params) { YiJieSDK.getInstance().pay(params); }
	public void submitExtraData(UserExtraData data) { YiJieSDK.getInstance().submitGameData(data); }
	public void exitSDK(U8ExitListener listener) { YiJieSDK.getInstance().exit(); }
}
