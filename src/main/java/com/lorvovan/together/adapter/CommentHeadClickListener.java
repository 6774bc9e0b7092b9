/*
 * Opens FriendInfoActivity for the author of a comment row, passing the author's user id as the id
 * extra; CommentListAdapter attaches it only for authors other than -10 and the current user.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.FriendInfoActivity;
import com.lorvovan.together.model.Comment;

//CommentListAdapter 里面评论的头像 点击事件
final class CommentHeadClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	private final Comment comment;

	CommentHeadClickListener(CommentListAdapter adapterParam, Comment commentParam) {
		adapter = adapterParam;
		comment = commentParam;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		// NEW_TASK allows starting the activity from a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id", comment.getUser().getId());
		intent.setClass(adapter.context, FriendInfoActivity.class);
		adapter.context.startActivity(intent);
	}
}
