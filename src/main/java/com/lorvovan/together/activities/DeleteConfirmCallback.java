/*
 * When the delete dialog is confirmed, starts a DeleteCommentThread for the stored comment id; the
 * thread reaches the comment screen through parent.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.ActionCallback;

final class DeleteConfirmCallback implements ActionCallback {

	private final int commentId;
	final CommentItemLongClickListener parent;
	
	DeleteConfirmCallback(CommentItemLongClickListener parent,int commentId){
		this.parent = parent;
		this.commentId = commentId;
	}
	@Override
	public final void onAction() {
		new DeleteCommentThread(this,commentId).start();
	}
}
