/*
 * Runs loadUsers on a background thread for a load-more request, reaching the activity through the
 * click listener that started it.
 */
package com.lorvovan.together.activities;

final class LoadMoreThread extends Thread {

	final ActorsLoadMoreClickListener clickListener;

	LoadMoreThread(final ActorsLoadMoreClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		clickListener.activity.loadUsers();
	}

}
