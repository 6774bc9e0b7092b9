/*
 * Opens ChatActivity for the tapped contact, passing its id, name and head as the extras friendId,
 * friendName and friendHead, and starts it from the owning adapter's context.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.ChatActivity;

//FriendListAdapter 里面点击好友小气泡 跳转到 和好友聊天
final class ChatClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	
	private final ContactItem friend;

	ChatClickListener(FriendListAdapter adapterParam, ContactItem friendParam) {
		adapter = adapterParam;
		friend = friendParam;
	}

	public void onClick(View v) {
		//跳转到与该用户聊天界面
		Intent intent = new Intent();
		// NEW_TASK lets startActivity succeed even when the adapter's context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("friendId", friend.id);
		intent.putExtra("friendName", friend.name);
		intent.putExtra("friendHead", friend.head);
		intent.setClass(adapter.context, ChatActivity.class);
		adapter.context.startActivity(intent);
	}
}
