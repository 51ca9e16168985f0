package cn.jpush.android.service;

/** Broadcasts the notifications that are due when a scheduled one comes up. */
final class NotificationTriggerTask implements Runnable {
	final LocalNotificationManager manager;

	NotificationTriggerTask(LocalNotificationManager manager, long notificationId) {
		this.manager = manager;
	}

	@Override
	public void run() {
		LocalNotificationManager.sendDueNotifications(manager, manager.context);
	}
}
