/*
 * Posts the text in the input box as a comment on the topic message in the background, then sends
 * a push notice and a result code to the activity's handler. The activity's sendMode chooses a
 * named post (5) or an anonymous post (6); any other value counts as failure. On success the
 * handler gets 100, which clears the box and reloads the list. On failure it gets 101, which
 * re-enables the send button.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.manager.TopicRequest;

// 发表评论线程
final class SquareDetailCommentThread extends Thread {

    SquareDetailCommentThread(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean result;
        // Filled only after a successful post; these become the sender's display name and avatar
        // in the notice.
        String commenterName = null, commenterImg = null;
        // 评论本留言
        if (activity.sendMode == 5) {
            result = TopicRequest.getInstance().api.postWithErrorMessage("http://203.0.113.10/topic/s_a_tmc.act",
                    new String[]{"topicMessage.id", "topicMessageComment.comment"},
                    new String[]{String.valueOf(activity.topicMessageId), activity.contentEdit.getText().toString()},
                    "评论失败,该留言已被删除");
            if (result) {
                // Named mode relies on a logged-in user, since currentUser is read here without a
                // null check.
                commenterName = ContextUtil.currentUser.getName();
                commenterImg = ContextUtil.currentUser.getHead();
            }
        } else if (activity.sendMode == 6) {
            // 匿名评论留言
            result = TopicRequest.getInstance().api.postWithErrorMessage("http://203.0.113.10/topic/s_a_tmc.act",
                    new String[]{"topicMessage.id", "topicMessageComment.comment",
                            "topicMessageComment.isAnonymous"},
                    new String[]{String.valueOf(activity.topicMessageId), activity.contentEdit.getText().toString(),
                            "true"},
                    "评论失败,该留言已被删除");
            if (result) {
                commenterName = "匿名用户";
                // Anonymous comments carry a fixed display name and an empty avatar, so the notice
                // does not carry the sender's own profile.
                commenterImg = "";
            }
        } else {
            result = false;
        }
        if (result) {
            // 若为注册用户评论
            if (ContextUtil.currentUser != null &&
                    activity.selectedComment != null &&
                    activity.contentEdit.getText().toString().contains("@") &&
                    activity.contentEdit.getText().toString().contains(":")) {
                NotificationHelper.sendXmppNotice(activity.selectedComment.getCommenter().getId() + "",
                        12, commenterName, commenterImg, activity.topicMessage.getId(), activity
                                .selectedComment
                                .getComment(), activity.contentEdit.getText().toString());
            } else if (ContextUtil.currentUser != null) {
                NotificationHelper.sendXmppNotice(activity.topicMessage.getPublisher().getId() + "",
                        9, commenterName, commenterImg, activity.topicMessage.getId(), activity.topicMessage
                        .getContent
                                (), activity.contentEdit.getText().toString());
            }
            activity.handler.sendEmptyMessage(100);
        } else {
            activity.handler.sendEmptyMessage(101);
        }
    }

    final SquareDetailActivity activity;

}
