package cn.jpush.android.service;

import android.content.Context;

final class NotificationRestoreTask implements Runnable {
	final LocalNotificationManager manager;
	final Context context;

	NotificationRestoreTask(LocalNotificationManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		manager.rescheduleDueNotifications(context);
	}
}
