/*
 * Runs ApicActivity.commitChanges off the UI thread, then posts message 0 to the activity's
 * handler on success or 3 on failure.
 */
package com.lorvovan.together.activities;

final class ApicCommitThread extends Thread {

	final ApicActivity activity;
	
	ApicCommitThread(ApicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (ApicActivity.commitChanges(activity)) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
