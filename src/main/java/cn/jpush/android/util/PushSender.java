package cn.jpush.android.util;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts a report as JSON to the report server named by the system property push.report.url.
 */
public final class PushSender {
	public static final String URL_PROPERTY = "push.report.url";

	public static boolean send(Context context, JSONObject report) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					System.getProperty(URL_PROPERTY, "http://localhost:8090/report")).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(report.toString().getBytes("UTF-8"));
			}
			return conn.getResponseCode() == 200;
		} catch (Exception e) {
			Logger.logIoException();
			return false;
		}
	}
}
