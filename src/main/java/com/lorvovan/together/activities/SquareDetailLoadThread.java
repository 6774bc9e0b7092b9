/*
 * Loads the detail screen in the background. It fetches the topic message only when the activity
 * has none yet, and message 1 binds it. Message 2 reports it missing and returns before comments
 * load. Otherwise the thread goes on to fetchComments.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.manager.TopicRequest;
import com.lorvovan.together.utils.JsonUtil;

final class SquareDetailLoadThread extends Thread {

    SquareDetailLoadThread(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 留言尚未加载时才请求
        if (activity.topicMessage == null) {
            String json = TopicRequest.getInstance().api.post("http://203.0.113.10/topic/f_tm.act",
                    new String[]{"topicMessage.id"}, new String[]{String.valueOf(activity.topicMessageId)});
            // A null reply, or a list holding one empty object, counts as not found; otherwise the
            // first parsed element is used.
            activity.topicMessage = json != null && !json.equals("[{}]")
                    ? JsonUtil.parseList(json, TopicMessage.class).get(0) : null;
            if (activity.topicMessage == null) {
                activity.handler.sendEmptyMessage(2);
                return;
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        }
        // 加载评论
        activity.fetchComments();
    }

    final SquareDetailActivity activity;
}
