package cn.jpush.android.report;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jpush.android.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A report to build and send; run() executes it. The data methods read this device's installed
 * packages, running processes and active network.
 */
public abstract class BaseTask implements Runnable {
	protected final Context context;
	protected final String action;

	public BaseTask(Context context, String action, boolean checkThread, boolean refreshNotify) {
		this.context = context;
		this.action = action;
	}

	public abstract void execute();

	@Override
	public void run() {
		execute();
	}

	public void finish() {
		Logger.verbose();
	}

	public JSONArray getPollingData() {
		JSONArray packages = new JSONArray();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			packages.put(info.packageName);
		}
		return packages;
	}

	public JSONArray getRunningData() {
		JSONArray running = new JSONArray();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			running.put(new JSONObject(java.util.Collections.singletonMap("process", info.processName)));
		}
		return running;
	}

	public String getNetworkData() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? "" : new JSONObject(java.util.Collections.singletonMap("type", info.getTypeName())).toString();
	}
}
