/*
 * Deletes one square topic message by id in the background. The boolean result becomes 115 or 116
 * on the handler reached through listener.listener.activity, the same codes the comment delete
 * uses.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.TopicRequest;
import com.lorvovan.together.model.TopicMessage;

/**
 * 删除广场留言线程
 */
final class TopicDeleteThread extends Thread {

    final SquareDeleteConfirmListener listener;
    private final TopicMessage message;

    TopicDeleteThread(SquareDeleteConfirmListener listener, TopicMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        // The message is fixed at construction, so the id sent is the one chosen when the thread
        // was built.
        boolean result = TopicRequest.getInstance().api.postWithErrorMessage("http://203.0.113.10/topic/s_d_tm.act",
                new String[]{"topicMessage.id"}, new String[]{String.valueOf(message.getId())},
                "删除失败,该留言已被删除");
        if (result) {
            listener.listener.activity.handler.sendEmptyMessage(115);
        } else {
            listener.listener.activity.handler.sendEmptyMessage(116);
        }
    }

}
