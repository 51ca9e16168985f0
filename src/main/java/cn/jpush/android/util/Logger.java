package cn.jpush.android.util;

import android.util.Log;

/**
 * Logs the place it is called from; the messages themselves are not kept.
 */
public final class Logger {
	private static final String TAG = "JPush";

	private static String caller() {
		StackTraceElement e = new Throwable().getStackTrace()[2];
		return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
	}

	public static void verbose() { Log.v(TAG, caller()); }
	public static void debug() { Log.d(TAG, caller()); }
	public static void info() { Log.i(TAG, caller()); }
	public static void warn() { Log.w(TAG, caller()); }
	public static void error() { Log.e(TAG, caller()); }
	public static void logException() { Log.e(TAG, caller()); }
	public static void logIoException() { Log.w(TAG, caller()); }
	public static void logDownloadException() { Log.w(TAG, caller()); }
	public static void logDetail() { Log.v(TAG, caller()); }
	public static void logMessage() { Log.v(TAG, caller()); }
	public static void info(String tag, String msg) { Log.i(tag, msg); }
	public static void debug(String tag, String msg) { Log.d(tag, msg); }
}
