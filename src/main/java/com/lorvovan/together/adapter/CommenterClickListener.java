/*
 * Opens FriendInfoActivity for a comment's author, passing the commenter's id as the "id" extra.
 * CommentAdapter attaches it only to non-anonymous comments that have a head image and whose
 * author is neither the viewer nor id -10, so the commenter is non-null here.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.FriendInfoActivity;
import com.lorvovan.together.model.TopicMessageComment;

//点击评论者头像查看相关资料
final class CommenterClickListener implements View.OnClickListener {

	//引用所属的适配器
	final CommentAdapter adapter;
	
	private final TopicMessageComment comment;

	CommenterClickListener(CommentAdapter adapter, TopicMessageComment comment) {
		this.adapter = adapter;
		this.comment = comment;	
	}

	//通过评论者id启动其资料Activity
	@Override
	public final void onClick(View v){
		Intent tIntent = new Intent();
		tIntent.putExtra("id", comment.getCommenter().getId());
		tIntent.setClass(adapter.context, FriendInfoActivity.class);
		adapter.context.startActivity(tIntent);
	}
}
