package cn.jpush.android.data;

/** One row of MessageStore. */
public class NotificationRecord {
	private long notificationId;
	private int state;
	private int pendingDelete;
	private int icon;
	private String message;
	private long broadcastTime;
	private long createTime;

	public void setNotificationId(int id) { notificationId = id; }
	public void setState(int state) { this.state = state; }
	public void setPendingDelete(int pendingDelete) { this.pendingDelete = pendingDelete; }
	public void setIcon(int icon) { this.icon = icon; }
	public void setMessage(String message) { this.message = message; }
	public void setBroadcastTime(long time) { broadcastTime = time; }
	public void setCreateTime(long time) { createTime = time; }
	public long getNotificationId() { return notificationId; }
	public int getStatus() { return state; }
	public String getContent() { return message; }
	public long getBroadcastTime() { return broadcastTime; }
	public long getCreateTime() { return createTime; }
}
