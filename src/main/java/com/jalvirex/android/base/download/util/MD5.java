package com.jalvirex.android.base.download.util;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * Lower-case hex MD5 of the string's UTF-8 bytes.
	 */
	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// b & 0xff keeps bytes above 127 from printing as negative; two digits per byte,
				// 32 in all.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
