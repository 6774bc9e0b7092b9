package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.CancelListener;

final class ApicLoadMoreCallback implements CancelListener {

	final ApicActivity activity;
	
	ApicLoadMoreCallback(ApicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFooterRefresh() {
		// Load mode 111 merges the next page into the list.
		activity.requestMode = 111;
		// requestMode is set before the sync thread starts, so that thread sees the new mode.
		ApicActivity.startSyncThread(activity);
	}
}
