package com.minelor.engine.utils.network;

import java.security.MessageDigest;

public class NetUtils {

	/**
	 * Lowercase hex MD5 of the UTF-8 bytes; "" if the digest is not available.
	 */
	public static String md5Encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
