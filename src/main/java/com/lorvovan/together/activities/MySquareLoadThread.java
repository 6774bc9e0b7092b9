/*
 * Loads the next page of topic messages for one group on a background thread and appends it to
 * that group's list on the screen.
 */
package com.lorvovan.together.activities;

import android.os.Message;

import com.lorvovan.together.api.TopicApi;
import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.utils.JsonUtil;

import java.util.List;

final class MySquareLoadThread extends Thread {
	final MySquareActivity activity;
	private final int group;
	
	MySquareLoadThread(MySquareActivity activity, int group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public final void run() {
		List<TopicMessage> messages = null;
		// The current list size is the offset, so with 10 messages loaded the request asks for
		// offset 10 and pageSize 5.
		int offset = activity.topicsByGroup.get(group).size();
		// Group 4 uses a separate endpoint without a topic id; other groups send their number as
		// topic.id.
		if (group != 4) {
			String json = TopicApi.post("http://203.0.113.10/topic/s_l_tm_bt.act",
					new String[] {"topic.id", "offset", "pageSize"},
					new String[] {String.valueOf(group), String.valueOf(offset), "5"});
			messages = json == null ? null : JsonUtil.parseList(json, TopicMessage.class);
		} else {
			String json = TopicApi.post("http://203.0.113.10/topic/s_l_tm_bot.act",
					new String[] {"offset", "pageSize"},
					new String[] {String.valueOf(offset), "5"});
			if (json != null) {
				messages = JsonUtil.parseList(json, TopicMessage.class);
			}
		}
		// A null or empty page sends 107 with the group in arg1 instead of 104, so the handler can
		// pick its message.
		if (messages != null && messages.size() > 0) {
			activity.topicsByGroup.get(group).addAll(messages);
			activity.uiHandler.sendEmptyMessage(104);
		} else {
			Message msg = activity.uiHandler.obtainMessage();
			msg.arg1 = group;
			msg.what = 107;
			msg.sendToTarget();
		}
		super.run();
	}
}
