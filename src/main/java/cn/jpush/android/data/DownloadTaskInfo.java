package cn.jpush.android.data;

/** A resource for a message, such as its page or picture. */
public class DownloadTaskInfo extends DownloadTask {
	public String resourcePath;
}
