/*
 * Sends activity comment requests through BaseApi's POST helpers, turning each int argument into
 * the string value the request needs.
 */
package com.lorvovan.together.api;

/**
 * 活动留言请求接口
 */
public final class ActivityApi extends BaseApi {
	public static String getComments(int activityId, int offset,
			int pageSize) {
		return post("http://203.0.113.1/common/l_c_ba.act", new String[] { "activity.id",
				"offset", "pageSize" }, new String[] { activityId + "",
				offset + "", pageSize + "" });
	}

	/**
	 * True when any non-empty response comes back; the caller supplies the endpoint.
	 */
	public static boolean removeComment(String url, int commentId) {
		return postSucceeded(url, new String[] { "comment.id" },
				new String[] { commentId + "" });
	}
}
