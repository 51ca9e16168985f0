package cn.jpush.android.util;

import android.content.Context;

import java.io.File;

public final class StoragePaths {
	public static String getDefaultDir(Context context) {
		return new File(context.getFilesDir(), "download").getPath();
	}

	public static String getPlainDir(Context context) {
		return new File(context.getFilesDir(), "files").getPath();
	}

	public static String getTaskDir(Context context, String id) {
		return new File(getDefaultDir(context), id).getPath();
	}
}
