package com.lorvovan.together.utils.android;

import java.util.List;

import android.content.SharedPreferences;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.utils.JsonUtil;

/**
 * 偏好设置里的 JSON 缓存：对象和列表按 JSON 文本保存在给定的键下，读时用
 * ContextUtil.preferences.getString(key, null) 加 JsonUtil 解析
 */
public final class CommentCache {

	private CommentCache() {
	}

	/**
	 * 把对象（或列表）转为 JSON 保存
	 */
	public static void save(String key, Object value) {
		// A null value is stored as the text "null", which JsonUtil reads back as null.
		saveString(key, JsonUtil.toJson(value));
	}

	public static void saveList(String key, List<?> list) {
		save(key, list);
	}

	/**
	 * With a String argument put(String, String) is chosen and the text is stored as it is. A
	 * String typed as Object comes here and is stored quoted as JSON.
	 */
	public static void put(String key, Object value) {
		save(key, value);
	}

	/**
	 * 保存已经是 JSON 的文本（如服务器的返回串），原样保存
	 */
	public static void put(String key, String json) {
		// The text is not checked; a later parse of something other than JSON gives null.
		saveString(key, json);
	}

	public static void saveString(String key, String value) {
		SharedPreferences.Editor editor = ContextUtil.preferences.edit();
		editor.putString(key, value);
		// commit writes at once and blocks the calling thread until the write is done.
		editor.commit();
	}

	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = ContextUtil.preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
