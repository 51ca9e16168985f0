package cn.jpush.android.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageBuilder {
	public static JSONObject buildReport(String type, JSONArray data) throws JSONException {
		if (data == null) {
			return null;
		}
		return new JSONObject().put("type", type).put("data", data);
	}

	public static String buildFailureTip(Context context, String message) {
		return context.getPackageName() + ": download failed " + message;
	}
}
