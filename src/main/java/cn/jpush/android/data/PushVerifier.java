package cn.jpush.android.data;

import android.content.Context;

public final class PushVerifier {
	/** True when the package named key is installed at version name value. */
	public static boolean verify(String key, String value, Context context) {
		try {
			return context.getPackageManager().getPackageInfo(key, 0).versionName.equals(value);
		} catch (Exception e) {
			return false;
		}
	}
}
