/*
 * Opens FriendInfoActivity with the adapter's friendId as the id extra, so every tapped incoming
 * avatar in the chat leads to the same conversation partner's profile.
 */
package com.lorvovan.together.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.FriendInfoActivity;

final class ProfileClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	
	ProfileClickListener(MessageAdapter adapterParam) {
		adapter = adapterParam;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("id", adapter.friendId);
		intent.setClass(adapter.context, FriendInfoActivity.class);
		adapter.context.startActivity(intent);
	}
}
