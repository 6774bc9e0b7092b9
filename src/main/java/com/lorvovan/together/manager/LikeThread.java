/*
 * Runs the topic like request off the calling thread and reports the outcome through the Handler.
 * It sends message 118 when TopicApi.likeTopicMessage returns true and 119 otherwise.
 */
package com.lorvovan.together.manager;

import android.os.Handler;

import com.lorvovan.together.api.TopicApi;

public final class LikeThread extends Thread {
	final TopicRequest request;
	private final Handler handler;
	private final int topicId;

	public LikeThread(TopicRequest request, int id, Handler handler) {
		this.request = request;
		this.topicId = id;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (TopicApi.likeTopicMessage(topicId)) {
			handler.sendEmptyMessage(118);
		} else {
			handler.sendEmptyMessage(119);
		}
		super.run();
	}
}
