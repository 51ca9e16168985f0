package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs PushStartTask off the main thread on each start. The push server is not rebuilt, so
 * checkConnection takes the server time from this machine's clock.
 */
public class PushService extends Service {
	public static boolean reportEnabled = true;
	static long serverTimeSeconds;
	static long localTimeSeconds;
	static String lastRunningKey;
	static String lastPollingData;
	static String lastNetworkData;
	volatile boolean taskRunning;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!taskRunning) {
			new Thread(new PushStartTask(this)).start();
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	static void checkConnection(PushService service, boolean force, boolean login, boolean sync) {
		localTimeSeconds = System.currentTimeMillis() / 1000L;
		serverTimeSeconds = localTimeSeconds;
	}

	static void sendReports(PushService service) {
		new PushReportTask(service, service, PushReportTask.strings[5], false, false).run();
	}
}
