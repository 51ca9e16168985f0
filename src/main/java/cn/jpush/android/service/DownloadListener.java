package cn.jpush.android.service;

interface DownloadListener {
	void onFileReady(String path, boolean isZip);
	void onStateChanged(int status);
	void onProgress(long receivedBytes, long totalBytes);
}
