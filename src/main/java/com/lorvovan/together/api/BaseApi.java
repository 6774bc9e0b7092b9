package com.lorvovan.together.api;

import com.lorvovan.together.utils.HttpUtils;
import com.lorvovan.together.utils.StringUtil;

/**
 * 提供基本对以post形式请求的请求请求封装
 */
public abstract class BaseApi {
	/**
	 * 发送请求
	 * 
	 * @param url
	 *            地址
	 * @param keys
	 *            post请求参数
	 * @param values
	 *            参数值
	 * @return 结果中包含length>0的串，则返回结果串，否则返回null
	 */
	public static String post(String url, String[] keys, String[] values) {
		// An empty response becomes null, so callers check only for null.
		String result = HttpUtils.getInstance()
				.postRequest(url, keys, values);
		if (StringUtil.isNotEmpty(result))
			return result;
		return null;
	}

	/**
	 * 发送请求
	 * 
	 * @param url
	 *            地址
	 * @param keys
	 *            post请求参数
	 * @param values
	 *            参数值
	 * @return 结果中包含contain的串，则返回true，否则返回false
	 */
	public static boolean postAndMatch(String url, String[] keys, String[] values,
			String contain) {
		String result = HttpUtils.getInstance()
				.postRequest(url, keys, values);
		// This is a substring match, not equality, so the response text alone decides success.
		if (StringUtil.contains(result, contain))
			return true;
		return false;
	}

	/**
	 * 发送请求
	 * 
	 * @param url
	 *            地址
	 * @param keys
	 *            post请求参数
	 * @param values
	 *            参数值
	 * @param errorMessage
	 *            服务器表示失败时返回的提示
	 * @return 请求成功且结果不包含errorMessage，则返回true，否则返回false
	 */
	public static boolean postWithErrorMessage(String url, String[] keys,
			String[] values, String errorMessage) {
		// Unlike the other helpers, the raw response goes straight to StringUtil.isValid with the
		// failure text.
		return StringUtil.isValid(HttpUtils.getInstance().postRequest(url, keys, values), errorMessage);
	}

	/**
	 * 发送请求
	 * 
	 * @param url
	 *            地址
	 * @param keys
	 *            post请求参数
	 * @param values
	 *            参数值
	 * @return 返回请求的结果串
	 */
	public static String postRaw(String url, String[] keys, String[] values) {
		// Nothing is filtered here, so callers get the response exactly as HttpUtils returns it.
		return HttpUtils.getInstance().postRequest(url, keys, values);
	}

	/**
	 * 发送请求
	 * 
	 * @param url
	 *            地址
	 * @param keys
	 *            post请求参数
	 * @param values
	 *            参数值
	 * @return 结果中包含length>0的串，则返回true，否则返回false
	 */
	public static boolean postSucceeded(String url, String[] keys, String[] values) {
		String result = HttpUtils.getInstance()
				.postRequest(url, keys, values);
		// Success only means the server sent something back; its content is never inspected.
		if (StringUtil.isNotEmpty(result))
			return true;
		return false;
	}
}
