/*
 * Opens FriendInfoActivity for a contact whose avatar was tapped in FriendListAdapter, passing the
 * contact's id as the id extra; the adapter attaches it only to contacts whose id is not -10.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.FriendInfoActivity;

//FriendListAdapter 里面点击好友头像 跳转到 好友信息页面
final class FriendClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	
	private final ContactItem friend;

	FriendClickListener(FriendListAdapter adapterParam, ContactItem friendParam) {
		adapter = adapterParam;
		friend = friendParam;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id", friend.id);
		intent.setClass(adapter.context, FriendInfoActivity.class);
		adapter.context.startActivity(intent);
	}
}
