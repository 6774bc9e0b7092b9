/*
 * Calls SquareActivity.resetListState when run, so the list reset can be scheduled as a Runnable.
 */
package com.lorvovan.together.activities;

final class SquareRefreshRunnable implements Runnable {
	final SquareActivity activity;

	SquareRefreshRunnable(SquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.resetListState();
	}
}
