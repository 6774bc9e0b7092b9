package com.lorvovan.together.activities;

/**
 * Runs loadUsers off the UI thread for a load-more.
 */
final class LoadMoreThread extends Thread {

	final LoadMoreClickListener2 clickListener;

	LoadMoreThread(final LoadMoreClickListener2 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		clickListener.activity.loadUsers();
	}

}
