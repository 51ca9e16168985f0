/*
 * Replacement for the U8 SDK framework (outside code no registry serves): it keeps the activity, the game's
 * listener and the channel's lifecycle callback, and turns the channel's results into the
 * listener's calls: 1 is init done; the login JSON becomes a UToken (4), or 5 when unreadable.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

public class U8SDK {
	private static U8SDK instance;
	private Activity context;
	private U8InitListener listener;
	private ActivityCallbackAdapter callback = new ActivityCallbackAdapter();

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	public void init(Activity context, U8InitListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public Activity getContext() { return context; }

	public void setActivityCallback(ActivityCallbackAdapter callback) { this.callback = callback; }

	public void onResult(int code, String msg) {
		Log.d("U8SDK", "onResult " + code + " " + msg);
		if (code == 1) {
			listener.onInitResult(code, msg);
		}
	}

	public void onLoginResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			listener.onLoginResult(4, new UToken(Integer.parseInt(json.getString("userId")), json.getString("token")));
		} catch (Exception e) {
			listener.onLoginResult(5, null);
		}
	}

	public void onLogout() { listener.onLogout(); }

	public void onCreate() { callback.onCreate(); }
	public void onDestroy() { callback.onDestroy(); }
	public void onPause() { callback.onPause(); }
	public void onRestart() { callback.onRestart(); }
	public void onResume() { callback.onResume(); }
	public void onStop() { callback.onStop(); }
	public void onStart() {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public void onNewIntent(Intent intent) {}
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {}
}
