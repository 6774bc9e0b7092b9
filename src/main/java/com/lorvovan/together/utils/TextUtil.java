package com.lorvovan.together.utils;

/**
 * 用户输入文字的处理。发给服务器的文字把 HTML 特殊字符转义（encode，escape），显示时还原
 * （normalize，normalizeText，clean）；聊天文字去掉首尾空白（filter）。
 */
public final class TextUtil {

	/**
	 * CHARS and ENTITIES run in parallel. "&" is replaced first, so the "&" of the later entities
	 * is not escaped again: "<" becomes "&lt;", not "&amp;lt;".
	 */
	private static final String[] CHARS = { "&", "<", ">", "\"", "'" };
	private static final String[] ENTITIES = { "&amp;", "&lt;", "&gt;", "&quot;", "&#39;" };

	private TextUtil() {
	}

	/**
	 * 转义 HTML 特殊字符，用于提交评论
	 */
	public static String escape(String text) {
		// null gives null here, unlike filter.
		if (text == null) {
			return null;
		}
		String result = text;
		for (int i = 0; i < CHARS.length; i++) {
			result = result.replace(CHARS[i], ENTITIES[i]);
		}
		return result;
	}

	public static String encode(String text) {
		return escape(text);
	}

	/**
	 * 还原转义的字符，用于显示
	 */
	public static String normalize(String text) {
		if (text == null) {
			return null;
		}
		String result = text;
		// "&amp;" is undone last, so "&amp;lt;" turns back into "&lt;" and not into "<".
		for (int i = CHARS.length - 1; i >= 0; i--) {
			result = result.replace(ENTITIES[i], CHARS[i]);
		}
		return result;
	}

	public static String normalizeText(String text) {
		return normalize(text);
	}

	public static String clean(String text) {
		return normalize(text);
	}

	/**
	 * 去掉聊天文字首尾的空白，全是空白时得到空串
	 */
	public static String filter(String text) {
		if (text == null) {
			// null gives an empty string, so callers can test the length.
			return "";
		}
		return text.trim();
	}

	/**
	 * 通知栏显示的聊天内容：还原转义的字符，静态表情显示为 [表情]
	 */
	public static String formatMessageContent(String content) {
		if (content == null) {
			return null;
		}
		// Only static codes, "f" plus three digits; "g" codes stay as text.
		return normalize(content).replaceAll("\\[/f\\d{3}\\]", "[表情]");
	}
}
