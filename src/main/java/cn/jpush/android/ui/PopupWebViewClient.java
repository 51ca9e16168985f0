package cn.jpush.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jpush.android.data.DownloadTask;

/** Keeps the links of the popup's page inside the popup. */
public final class PopupWebViewClient extends WebViewClient {
	final DownloadTask task;

	public PopupWebViewClient(DownloadTask task) {
		this.task = task;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
