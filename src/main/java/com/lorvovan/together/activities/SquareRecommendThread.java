/*
 * Loads the recommendations for the current topic tag off the main thread, first from the static
 * activityCache and otherwise from the server. If a list was obtained it is stored in that cache
 * and in CommentCache under "recommend" plus the tag, and 121 is posted; if nothing could be
 * obtained, 122 is posted. A list taken from the cache is saved again as well.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.api.TopicApi;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.android.CommentCache;

final class SquareRecommendThread extends Thread {
	final SquareActivity activity;
	SquareRecommendThread(SquareActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.activities = SquareActivity.activityCache.get(activity.tag);
		if (activity.activities == null) {
			String res = TopicApi.post(
					"http://203.0.113.10/act/l_a_bt_r.act",
					new String[] { "topic.id" },
					new String[] { String.valueOf(activity.tag) });
			activity.activities = res == null ? null : JsonUtil.parseList(res,
					Activ.class);
		}
		if (activity.activities != null) {
			CommentCache.save("recommend" + activity.tag, activity.activities);
			SquareActivity.activityCache.put(activity.tag,
					activity.activities);
			activity.handler.sendEmptyMessage(121);// 设置视图
		} else {
			activity.handler.sendEmptyMessage(122);// 提示失败
		}
	}
}
