/*
 * Uploads a base64 image string as a single POST field and returns the response text, or null when
 * it is empty.
 */
package com.lorvovan.together.api;

/**
 * 头像请求接口
 */
public final class AvatarApi extends BaseApi {
	public static String uploadAvatar(String base64Image) {
		return post("http://203.0.113.1/user/a_ua.act",
				new String[] { "base64Image.imageString" },
				new String[] { base64Image });
	}
}
