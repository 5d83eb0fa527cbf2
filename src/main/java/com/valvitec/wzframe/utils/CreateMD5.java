/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null
 * if MD5 is unavailable.
 */
package com.valvitec.wzframe.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密
 */
public class CreateMD5 {

	public static String getMd5(String str) {
		String signStr = null;
		try {
			MessageDigest md5 =  MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the hash of non-ASCII input depends
			// on it.
			md5.update(str.getBytes());
			byte[] mdbyte = md5.digest();
			StringBuffer sb = new StringBuffer("");

			for (int offset = 0; offset < mdbyte.length; offset++) {
				int i = mdbyte[offset];
				// Maps a signed byte to 0–255, so -1 becomes 255 and prints "ff".
				if (i < 0) {
					i += 256;
				}
				// Pads single hex digits, so 10 prints "0a", not "a".
				if (i < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(i));
			}
			signStr = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return signStr;
	}
	
	
}
