/*
 * Starts a background load-more for the actors list when the footer is clicked, showing the footer
 * spinner first.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class ActorsLoadMoreClickListener implements View.OnClickListener {

	final ShowActorsActivities activity;
	ActorsLoadMoreClickListener(final ShowActorsActivities activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.footer.showLoading();
		// ActorsLoadHandler reads loadMore as "load-more in progress".
		activity.loadKind = activity.loadMore;
		// loadUsers runs off the UI thread, and ActorsLoadHandler hides the spinner on a success
		// or an empty result.
		new LoadMoreThread(this).start();
	}
}
