package com.lorvovan.together.utils;

/**
 * 服务器返回串的判断
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * 串不为 null 且长度大于 0
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * 串含有空白以外的字符
	 */
	public static boolean hasText(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * 串不为 null 且含有 part
	 */
	public static boolean contains(String str, String part) {
		return str != null && part != null && str.contains(part);
	}

	/**
	 * 请求成功：有内容，且不是网络错误（HttpUtils 的 "timeout"，"hce"，"hue"）或状态码（"600"，
	 * "601"，"610" ...）
	 */
	public static boolean isSuccess(String result) {
		// Null and whitespace-only replies fail.
		if (!hasText(result)) {
			return false;
		}
		String str = result.trim();
		// Compared after trimming, so " timeout\n" also counts as an error.
		if (str.equals("timeout") || str.equals("hce") || str.equals("hue")) {
			return false;
		}
		// Any reply of exactly three digits is a status code: "600" fails, while "60" or "6000"
		// pass.
		return !str.matches("\\d{3}");
	}

	/**
	 * 请求成功，且返回串里没有给出的错误提示
	 */
	public static boolean isValid(String result, String errorMessage) {
		// A null errorMessage leaves only the isSuccess check.
		return isSuccess(result) && !contains(result, errorMessage);
	}
}
