/*
 * Posts the text in the comment box for the shown activity on a background thread. If the post
 * succeeds and a user is logged in, it sends one XMPP notice and then signals 122; a failed post
 * signals 123. The notice is type 11 to the replied comment's author when the text starts with
 * that author's @name: prefix, and type 8 to the activity owner otherwise.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.manager.NotificationHelper;

/**
 * thread for post the comment and send Notification
 */
final class PostCommentThread2 extends Thread {
    final ActDetailActivity activity;

    PostCommentThread2(ActDetailActivity actDetailActivity) {
        activity = actDetailActivity;
    }

    /**
     * thread for post the comment
     */
    public void run() {
        if (ActivityManager.getInstance().addComment(activity.activity.getId(),
                activity.commentInput.getText().toString())) {
            // send notification when comment posted
            // have @user
            if (ContextUtil.currentUser != null && activity.pendingComment != null
                    && activity.commentInput.getText().toString()
                            .startsWith("@" + activity.pendingComment.getUser().getName() + ":")) {

                // The reply notice carries the replied comment's content alongside the new text.
                NotificationHelper.sendXmppNotice("" + activity.pendingComment.getUser().getId(),
                        11,
                        ContextUtil.currentUser.getName(),
                        ContextUtil.currentUser.getHead(),
                        activity.activity.getId(),
                        activity.pendingComment.getContent(),
                        activity.commentInput.getText().toString());
            }
            else if (ContextUtil.currentUser != null) {
                // With no logged-in user neither notice is sent, but message 122 is still sent.
                NotificationHelper.sendXmppNotice("" + activity.activity.getUser().getId(),
                        8,
                        ContextUtil.currentUser.getName(),
                        ContextUtil.currentUser.getHead(),
                        activity.activity.getId(),
                        activity.activity.getName(),
                        activity.commentInput.getText().toString());
            }
            activity.handler.sendEmptyMessage(122);
        } else {
            activity.handler.sendEmptyMessage(123);
        }
    }
}
