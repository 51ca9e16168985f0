package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.jpush.android.data.DownloadTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads the DownloadTask in the intent's "task" extra off the main thread, shows its progress
 * in a notification and a toast when it fails.
 */
public class DownloadService extends Service {
	static final List<DownloadTask> downloadingTasks = new CopyOnWriteArrayList<DownloadTask>();
	static final List<DownloadTask> runningEntities = new CopyOnWriteArrayList<DownloadTask>();
	static final Bundle progressStore = new Bundle();
	DownloadTask currentEntity;
	NotificationManager notificationManager;
	ToastHandler toastHandler;
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			notificationManager.cancel(msg.what);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.createNotificationChannel(new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_LOW));
		toastHandler = new ToastHandler(this, this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final DownloadTask task = (DownloadTask) intent.getSerializableExtra("task");
		downloadingTasks.add(task);
		runningEntities.add(task);
		currentEntity = task;
		new Thread(new Runnable() {
			public void run() {
				new FileDownloader(DownloadService.this, task, progressStore,
						new DownloadTaskListener(DownloadService.this, false, startId), 0);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	final void updateProgress(DownloadTask task, int notificationId, long received, long total) {
		notificationManager.notify(notificationId, new Notification.Builder(this, "download")
				.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(task.url)
				.setProgress(100, (int) (received * 100 / total), false).build());
	}

	static void handleDownloadSuccess(DownloadService service, DownloadTask task) {
		downloadingTasks.remove(task);
	}

	static void handleDownloadFailure(DownloadService service, int notificationId, DownloadTask task, int status) {
		downloadingTasks.remove(task);
		runningEntities.remove(task);
		service.toastHandler.sendEmptyMessage(status);
	}
}
