/*
 * Fetches a list from any given URL, always sending offset and pageSize as zero.
 */
package com.lorvovan.together.api;

/**
 * 分页列表集合
 */
public final class PagedApi extends BaseApi {
	public static String getPagedList(String url) {
		return post(url, new String[] { "offset", "pageSize" }, new String[] {
				"0", "0" });
	}
}
