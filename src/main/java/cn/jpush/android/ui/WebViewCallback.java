package cn.jpush.android.ui;

import android.content.Context;

import cn.jpush.android.data.DownloadTask;

/** The object the popup's page reaches from JavaScript. */
public final class WebViewCallback {
	final Context context;
	final DownloadTask task;

	public WebViewCallback(Context context, DownloadTask task) {
		this.context = context;
		this.task = task;
	}
}
