/*
 * Posts the draft comment for the picture on display, then notifies either the replied-to
 * commenter or the picture's owner over XMPP, and finally reports 100 or 101 to HSVActivity's
 * handler.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.api.UserApi;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.ActiPicManager;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.utils.TextUtil;

final class PostCommentThread extends Thread {
    final HSVActivity activity;

    PostCommentThread(HSVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActiPicManager actiPicManager = ActiPicManager.getInstance();
        int id = activity.picIds[activity.displayIndex - 1];
        String comment = activity.commentEdit.getText().toString();
        UserApi userApi = actiPicManager.api;
        String[] keys = {"activityPicture.id", "activityPictureComment.comment"};
        // Only the copy sent to the server is escaped; the notices below carry the raw draft text.
        String[] values = {id + "", TextUtil.escape(comment)};
        if (userApi.postWithErrorMessage("http://203.0.113.10/act/a_apc.act", keys, values, "该图片已被删除")) {
            // A reply is recognised only while the draft still starts with the "@name:" prefix
            // that HSVCommentClickListener wrote, so editing that prefix away makes it a plain
            // comment; notice kind 13 then carries the quoted comment.
            if (ContextUtil.currentUser != null && activity.lastComment != null && activity.commentEdit.getText().toString()
                    .startsWith("@" + activity.lastComment.getCommenter().getName() + ":")) {
                NotificationHelper.sendXmppNotice(activity.lastComment.getCommenter().getId() + "", 13,
                        ContextUtil.currentUser.getName(), ContextUtil.currentUser.getHead(), activity.activityId, activity.lastComment.getComment(),
                        activity.commentEdit.getText().toString());
            } else if (ContextUtil.currentUser != null) {
                // Otherwise notice kind 10 goes to the picture owner's id with the activity title;
                // nothing is sent when no one is logged in.
                NotificationHelper.sendXmppNotice(activity.userIds[activity.displayIndex - 1] + "", 10,
                        ContextUtil.currentUser.getName(), ContextUtil.currentUser.getHead(), activity.activityId, activity.title,
                        activity.commentEdit.getText().toString());
            }
            // Sent last because HSVHandler clears the draft on 100, and the notices above still
            // read it.
            activity.handler.sendEmptyMessage(100);
        } else {
            activity.handler.sendEmptyMessage(101);
        }
    }
}
