/*
 * On any broadcast this receiver redraws the message list. It then selects position count plus
 * one, which lies past the final adapter row, to move to the end of the list.
 */
package com.lorvovan.together.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChatMessageReceiver extends BroadcastReceiver {

	final ChatActivity activity;
	
	ChatMessageReceiver(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.messageAdapter.notifyDataSetChanged();
		activity.messageList.setSelection(activity.messageAdapter.getCount() + 1);
	}
}
