package cn.jpush.android.data;

import org.json.JSONObject;

public class JPushLocalNotification {
	private final long notificationId;
	private final long broadcastTime;
	private final String content;

	public JPushLocalNotification(long notificationId, long broadcastTime, String content) {
		this.notificationId = notificationId;
		this.broadcastTime = broadcastTime;
		this.content = content;
	}

	public long getNotificationId() { return notificationId; }
	public long getBroadcastTime() { return broadcastTime; }

	public String toJSON() {
		try {
			return new JSONObject().put("id", notificationId).put("time", broadcastTime).put("content", content).toString();
		} catch (Exception e) {
			return "";
		}
	}
}
