package com.lorvovan.together.activities;

final class ChatSpeechRunnable implements Runnable {

	final ChatSpeechCallback callback;
	
	ChatSpeechRunnable(ChatSpeechCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			// Waits one second, then sends message 0 to uiHandler.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		callback.activity.uiHandler.sendEmptyMessage(0);
	}
}
