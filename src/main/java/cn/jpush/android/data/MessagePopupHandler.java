package cn.jpush.android.data;

import android.os.Handler;
import android.os.Looper;

/** The popup's main-thread handler. */
final class MessagePopupHandler extends Handler {
	final MessagePopupView view;

	MessagePopupHandler(MessagePopupView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}
}
