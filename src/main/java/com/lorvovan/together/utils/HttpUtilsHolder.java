/*
 * Holds the single HttpUtils instance, which is built when getInstance first loads this class.
 */
package com.lorvovan.together.utils;

final class HttpUtilsHolder {
	public static final HttpUtils instance = new HttpUtils();
}
