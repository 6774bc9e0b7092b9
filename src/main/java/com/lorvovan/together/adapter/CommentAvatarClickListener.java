/*
 * Opens FriendInfoActivity for the author of a tapped comment avatar, passing the author's user id
 * as the id extra; the current user's own id and id 0 open nothing.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.FriendInfoActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.Comment;

//CommentActivityAdapter 里面点击评论 头像 的点击事件
final class CommentAvatarClickListener implements View.OnClickListener {
	final CommentActivityAdapter adapter;
	
	private final Comment comment;

	CommentAvatarClickListener(CommentActivityAdapter adapterParam, Comment commentParam) {
		adapter = adapterParam;
		comment = commentParam;
	}

	public void onClick(View v) {
		// The comment is found with getPosition and read back with getItem, so the id comes from
		// the adapter's own entry.
		int pos = adapter.getPosition(comment);
		int id 	= adapter.getItem(pos).getUser().getId();
		
		// 自己和 id 为 0 的不跳转
		if (id != ContextUtil.currentUser.getId() && id != 0) {
			Intent intent = new Intent();
			intent.putExtra("id", id);
			intent.setClass(adapter.context, FriendInfoActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
