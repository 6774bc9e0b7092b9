package com.lorvovan.together.activities;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.manager.NotificationHelper;

/**
 * Posts the comment, then notifies the replied-to user if the text starts with that comment's
 * "@name:", otherwise notifies the host.
 */
final class SendCommentThread extends Thread {

	final CommentActivity activity;
	
	SendCommentThread(CommentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		if (ActivityManager.getInstance().addComment(activity.actId,
				activity.inputEdit.getText().toString())) {
			// A reply is a text that starts with the "@name:" of the comment picked to reply to.
			if (ContextUtil.currentUser != null && activity.newComment != null
					&& activity.inputEdit.getText().toString()
							.startsWith("@" + activity.newComment.getUser().getName() + ":")) {
				// 回复
				NotificationHelper.sendXmppNotice(
						activity.newComment.getUser().getId() + "",
						11,
						ContextUtil.currentUser.getName(),
						ContextUtil.currentUser.getHead(),
						activity.actId,
						activity.newComment.getContent(),
						activity.inputEdit.getText().toString());
			}else if (ContextUtil.currentUser != null) {
				// 发表评论
				NotificationHelper.sendXmppNotice(
						activity.hostId + "",
						8,
						ContextUtil.currentUser.getName(),
						ContextUtil.currentUser.getHead(),
						activity.actId,
						activity.title,
						activity.inputEdit.getText().toString());
			}
			activity.uiHandler.sendEmptyMessage(100);
		} else {
			activity.uiHandler.sendEmptyMessage(101);
		}
	}
}
