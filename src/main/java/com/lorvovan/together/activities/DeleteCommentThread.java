/*
 * Deletes one comment on a worker thread, then posts 5 on success or 6 on failure to the comment
 * screen's handler.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.ActivityManager;

final class DeleteCommentThread extends Thread {

	final DeleteConfirmCallback listener;
	private final int commentId;
	
	DeleteCommentThread(DeleteConfirmCallback listener,int commentId){
		this.listener = listener;
		this.commentId = commentId;
	}
	@Override
	public final void run() {
		ActivityManager manager = ActivityManager.getInstance();
		boolean isSuccess;
		// The host uses a different endpoint from the comment's author; both calls take only the
		// comment id.
		if (listener.parent.activity.isHost) {
			isSuccess = manager.api.removeComment("http://203.0.113.10/common/d_c.act", commentId);
		}else {
			isSuccess = manager.api.removeComment("http://203.0.113.10/common/s_d_c.act", commentId);
		}
		if (isSuccess) {
			listener.parent.activity.uiHandler
					.sendEmptyMessage(5);
		} else {
			listener.parent.activity.uiHandler
					.sendEmptyMessage(6);
		}
	}
}
