/*
 * Header-refresh callback that resets ApicActivity's picture count, which the fetch thread uses as
 * its page offset. It then sets request mode 112 and starts the sync thread.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.RetryListener;

final class ApicRefreshCallback implements RetryListener {

	final ApicActivity activity;
	
	ApicRefreshCallback(ApicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onHeaderRefresh() {
		ApicActivity.resetPicCount(activity);
		activity.requestMode = 112;
		ApicActivity.startSyncThread(activity);
	}
}
