package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.CancelListener;

final class ApicCancelCallback implements CancelListener {

	final ApicActivity activity;
	
	ApicCancelCallback(ApicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFooterRefresh() {
		// Action code 111 records the cancel for the state handler.
		activity.requestMode = 111;
		ApicActivity.startSyncThread(activity);
	}
}
