package cn.jpush.android.data;

/** A pushed app to download; verifyKey names its package and verifyValue its version. */
public class PushTaskInfo extends DownloadTask {
	public String message;
	public String savedPath;
	public boolean verified;
	public String verifyKey;
	public String verifyValue;
}
