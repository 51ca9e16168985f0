package cn.jpush.android.util;

public final class UrlUtil {
	/** The file suffix of the URL's last path part, dot included, or "". */
	public static String getSuffix(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}
}
