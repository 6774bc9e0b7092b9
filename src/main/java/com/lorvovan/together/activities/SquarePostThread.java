/*
 * Posts the composed square message with up to three base64 images on a background thread and
 * stores the parsed reply in activity.topic. It then sends 100 to the handler on success or 101 on
 * failure. On success the static lastSendTime is set to the current time in milliseconds.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.api.TopicApi;
import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.StringUtil;

final class SquarePostThread extends Thread {
	final SquareActivity activity;
	SquarePostThread(SquareActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		// sendMode 5 posts normally, and any other value adds the isAnonymous field set to "true".
		if (activity.sendMode == 5) {
			String jsonData = TopicApi.post(
					"http://203.0.113.10/topic/s_a_tm.act",
					new String[] { "topic.id", "topicMessage.content",
							"base64Image1.imageString",
							"base64Image2.imageString",
							"base64Image3.imageString" },
					new String[] { String.valueOf(activity.tag),
							activity.contentEdit.getText().toString(),
							activity.image1Data, activity.image2Data,
							activity.image3Data });
			// The reply is parsed only when StringUtil.isValid accepts it against the given
			// failure text. Otherwise topic becomes null and the post counts as failed.
			activity.topic = StringUtil.isValid(jsonData, "发布失败，主题不存在") ? JsonUtil
					.parseList(jsonData, TopicMessage.class).get(0) : null;
		} else {
			String jsonData = TopicApi.post(
					"http://203.0.113.10/topic/s_a_tm.act",
					new String[] { "topic.id", "topicMessage.content",
							"base64Image1.imageString",
							"base64Image2.imageString",
							"base64Image3.imageString",
							"topicMessage.isAnonymous" },
					new String[] { String.valueOf(activity.tag),
							activity.contentEdit.getText().toString(),
							activity.image1Data, activity.image2Data,
							activity.image3Data, "true" });
			activity.topic = StringUtil.isValid(jsonData, "发布失败，主题不存在") ? JsonUtil
					.parseList(jsonData, TopicMessage.class).get(0) : null;
		}

		if (activity.topic != null) {
			SquareActivity.lastSendTime = System.currentTimeMillis();
			activity.handler.sendEmptyMessage(100);// 发表成功
		} else {
			activity.handler.sendEmptyMessage(101);// 发表失败
		}
	}
}
