/*
 * Runs the activity's loadUsers on its own thread so the call stays off the UI thread.
 */
package com.lorvovan.together.activities;

final class ActorsLoadThread extends Thread {

	final ShowActorsActivities activity;

	ActorsLoadThread(final ShowActorsActivities activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadUsers();
	}

}
