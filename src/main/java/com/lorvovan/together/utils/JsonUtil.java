package com.lorvovan.together.utils;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 与对象之间的转换（Gson）。字段按名称对应，所以模型类的字段名就是服务器 JSON 的键名。
 * Every parse answers null for a null or empty text and for text that is not JSON of the asked
 * shape (such as a status code like "600" in place of a list).
 */
public final class JsonUtil {

	/**
	 * One Gson instance is reused for all calls.
	 */
	private static final Gson gson = new Gson();

	private JsonUtil() {
	}

	/**
	 * 解析 JSON 数组为对象列表
	 */
	public static <T> List<T> parseList(String json, Class<T> clazz) {
		// The element type is built at runtime; with a plain List.class Gson would give maps in
		// place of clazz objects.
		return read(json, TypeToken.getParameterized(List.class, clazz).getType());
	}

	/**
	 * 解析 JSON 对象
	 */
	public static <T> T parseObject(String json, Class<T> clazz) {
		return read(json, clazz);
	}

	/**
	 * 对象转为 JSON 文本
	 */
	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	private static <T> T read(String json, Type type) {
		// A blank text gives null before Gson is called.
		if (json == null || "".equals(json.trim())) {
			return null;
		}
		try {
			// The type must be a shape the JSON actually has, such as a list for "[...]".
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return null;
		}
	}
}
