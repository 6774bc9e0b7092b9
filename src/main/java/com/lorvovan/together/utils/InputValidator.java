package com.lorvovan.together.utils;

/**
 * 发布内容（活动介绍、广场留言、评论）的检查
 */
public final class InputValidator {

	private static InputValidator instance;

	private InputValidator() {
	}

	public static synchronized InputValidator getInstance() {
		if (instance == null) {
			instance = new InputValidator();
		}
		return instance;
	}

	public static void init() {
		getInstance();
	}

	/**
	 * 内容不能只有空白
	 */
	public static boolean isValid(String text) {
		// trim drops characters up to the space, so "  \n" fails; a full-width space is not
		// trimmed and passes.
		return text != null && text.trim().length() > 0;
	}
}
