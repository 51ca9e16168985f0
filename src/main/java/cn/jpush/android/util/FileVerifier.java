package cn.jpush.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Checks a file against its MD5 digest in hex.
 */
public final class FileVerifier {
	public static boolean verify(String digest, File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				md5.update(buf, 0, n);
			}
			return String.format("%032x", new BigInteger(1, md5.digest())).equalsIgnoreCase(digest);
		} catch (Exception e) {
			return false;
		}
	}
}
