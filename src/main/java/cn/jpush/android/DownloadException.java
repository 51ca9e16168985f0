package cn.jpush.android;

public class DownloadException extends Exception {
	public DownloadException(String message) {
		super(message);
	}
}
