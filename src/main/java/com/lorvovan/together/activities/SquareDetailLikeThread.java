/*
 * Sends a like request for the shown topic message in the background. A true result sends 118,
 * which displays the count one higher; anything else sends 119, which the handler reports as
 * already liked.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.TopicRequest;

/**
 * 喜欢线程
 */
final class SquareDetailLikeThread extends Thread {

    SquareDetailLikeThread(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean result = TopicRequest.getInstance().api.likeTopicMessage(activity.topicMessageId);
        if (result) {
            // 标记生效
            activity.handler.sendEmptyMessage(118);
        } else {
            // 已经赞过
            activity.handler.sendEmptyMessage(119);
        }
    }

    final SquareDetailActivity activity;

}
