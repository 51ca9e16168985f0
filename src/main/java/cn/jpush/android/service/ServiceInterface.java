package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.util.PushSender;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports a message's action codes to the report server. */
public final class ServiceInterface {
	public static void reportAction(String msgId, int code, Context context) {
		reportActionDetail(msgId, code, null, context);
	}

	public static void reportActionDetail(String msgId, int code, String detail, Context context) {
		try {
			PushSender.send(context, new JSONObject().put("msg_id", msgId).put("result", code).put("data", detail));
		} catch (JSONException e) {
		}
	}

	public static boolean isPushStopped(Context context) {
		return !PushService.reportEnabled;
	}
}
