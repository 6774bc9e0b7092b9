package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.Callback;

final class ChatSpeechCallback implements Callback {

	final ChatActivity activity;
	
	ChatSpeechCallback(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		// The delay runs off the UI thread.
		Thread t = new Thread(new ChatSpeechRunnable(this));
		t.start();
	}
}
