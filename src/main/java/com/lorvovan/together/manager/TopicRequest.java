/*
 * Lazily created, synchronized singleton that fetches all topics in one POST and parses the JSON
 * response into Topic objects.
 */
package com.lorvovan.together.manager;

import com.lorvovan.together.api.TopicApi;
import com.lorvovan.together.model.Topic;
import com.lorvovan.together.utils.JsonUtil;

import java.util.List;

public final class TopicRequest {
	private static TopicRequest instance;
	public TopicApi api = new TopicApi();

	public static synchronized TopicRequest getInstance() {
		if (instance == null) {
			instance = new TopicRequest();
		}
		return instance;
	}

	public List<Topic> getTopics() {
		// post turns an empty response into null, and that null reaches JsonUtil.parseList
		// unchanged.
		String jsonString = TopicApi.post("http://203.0.113.1/topic/l_a_a_p.act", null, null);
		return JsonUtil.parseList(jsonString, Topic.class);
	}
}
