/*
 * Opens FriendInfoActivity for the author of a tapped comment avatar, passing the author's id as
 * the "id" extra. ApicCommentAdapter attaches one to each row whose comment has a commenter.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.FriendInfoActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.ApicComment;

//点击评论者头像事件
final class ApicCommenterClickListener implements View.OnClickListener {

	//引用所属的适配器
	final ApicCommentAdapter adapter;
	
	private final ApicComment comment;

	ApicCommenterClickListener(ApicCommentAdapter apicCommentAdapter,
			ApicComment comment) {
		adapter = apicCommentAdapter;
		this.comment = comment;
	}

	//通过commenterId启动评论者的资料Activity，自己或id为0时不处理
	@Override
	public final void onClick(View v){
		
		// The comment is found in the adapter by getPosition and read back through getItem, so it
		// must still be in the adapter when the avatar is tapped.
		int commenterId = adapter.getItem(adapter.getPosition(comment)).getCommenter().getId();
		if((ContextUtil.currentUser != null && commenterId==ContextUtil.currentUser.getId())
				|| commenterId == 0){
			
		}else{
			Intent tIntent = new Intent();
			tIntent.putExtra("id", commenterId);
			tIntent.setClass(adapter.context, FriendInfoActivity.class);
			adapter.context.startActivity(tIntent);
		}
	}
}
