/*
 * Broadcast receiver that hides the chat progress bar when XmppManager.canChat returns true and
 * shows it otherwise. Any broadcast it receives triggers this check.
 */
package com.lorvovan.together.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorvovan.together.xmpp.XmppManager;

final class ChatConnectionReceiver extends BroadcastReceiver {

	final ChatActivity activity;
	
	ChatConnectionReceiver(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (XmppManager.canChat()) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
