package com.lorvovan.together.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：密码不以明文发送或保存，而是它的 MD5（32 位小写十六进制）
 */
public final class PasswordEncoder {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private PasswordEncoder() {
	}

	public static String encode(String password) {
		try {
			// Java requires every platform to provide MD5 and UTF-8, so the catch blocks are not
			// expected to run.
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// A null password throws.
			byte[] bytes = digest.digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// b is signed; the shift and mask keep each half in 0 to 15, so byte 0xA5 (-91)
				// gives "a5".
				sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
