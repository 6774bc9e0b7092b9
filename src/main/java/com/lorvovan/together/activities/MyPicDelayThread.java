/*
 * Waits half a second off the UI thread, then starts the picture screen's update; an interrupted
 * sleep still proceeds.
 */
package com.lorvovan.together.activities;

final class MyPicDelayThread extends Thread {
	final MyPicActivity activity;
	
	MyPicDelayThread(MyPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		MyPicActivity.startUpdateThread(activity);
	}
}
