package cn.jpush.android.data;

import java.io.Serializable;

/**
 * A file to fetch. storeType picks where it is saved: 0 the default folder with the default
 * suffix, 1 the plain folder under its id, 2 a folder of its own with the URL's suffix.
 * retryCount -1 means not yet known.
 */
public class DownloadTask implements Serializable {
	public String id;
	public String messageId;
	public String url;
	public String checksum;
	public int storeType;
	public int retryCount = -1;
	public String downloadPath;
	public boolean downloaded;
	public boolean finished;
	public boolean failed;

	public String getUrl() { return url; }
	public String getChecksum() { return checksum; }
	public boolean usesDefaultSuffix() { return storeType == 0; }
	public boolean usesPlainName() { return storeType == 1; }
	public boolean usesUrlSuffix() { return storeType == 2; }
	public boolean isPushTask() { return this instanceof PushTaskInfo; }
	public boolean isDownloadTask() { return this instanceof DownloadTaskInfo; }
	public boolean isPlainFile() { return !isPushTask() && !isDownloadTask(); }
}
