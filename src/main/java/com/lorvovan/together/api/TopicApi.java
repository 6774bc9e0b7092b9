/*
 * Likes one topic message by id; the boolean comes from StringUtil.isValid on the response and the
 * already-liked message.
 */
package com.lorvovan.together.api;

/**
 * 广场留言接口
 */
public final class TopicApi extends BaseApi {
	public static boolean likeTopicMessage(int topicId) {
		return postWithErrorMessage("http://203.0.113.1/topic/s_l_tm.act", new String[] { "topicMessage.id" },
				new String[] { topicId + "" }, "你已经喜欢过这个广场留言了");
	}
}
