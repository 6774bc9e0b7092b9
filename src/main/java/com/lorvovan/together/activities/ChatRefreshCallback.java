/*
 * Pull-to-refresh callback that runs ChatRefreshRunnable on a new thread, so onRefresh returns
 * without waiting.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.Callback;

final class ChatRefreshCallback implements Callback {

	final ChatActivity activity;
	
	ChatRefreshCallback(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		Thread t = new Thread(new ChatRefreshRunnable(this));
		t.start();
	}
}
