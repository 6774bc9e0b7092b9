/*
 * Waits one second, then sends message 0 to the chat activity's uiHandler. If the sleep is
 * interrupted, the exception is logged and the message is still sent.
 */
package com.lorvovan.together.activities;

final class ChatRefreshRunnable implements Runnable {

	final ChatRefreshCallback callback;
	
	ChatRefreshRunnable(ChatRefreshCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		callback.activity.uiHandler.sendEmptyMessage(0);
	}
}
