package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0 reports the download's progress to the listener every 2 s until it ends. */
final class DownloadHandler extends Handler {
	final FileDownloader downloader;
	final DownloadListener listener;

	DownloadHandler(FileDownloader downloader, Looper looper, DownloadListener listener) {
		super(looper);
		this.downloader = downloader;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (downloader.totalBytes > 0) {
			listener.onProgress(downloader.downloadedBytes, downloader.totalBytes);
		}
		if (!downloader.cancelled) {
			sendEmptyMessageDelayed(0, 2000L);
		}
	}
}
