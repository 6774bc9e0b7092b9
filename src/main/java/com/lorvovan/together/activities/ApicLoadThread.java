/*
 * Loads pictures from ActiPicManager.getMyPics off the UI thread. A non-null result is appended to
 * originalPics and load-more is disabled, and message 1 is posted only if the result has items.
 * The sync thread is started at the end in every case, even when the result is null.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.ActiPicManager;

final class ApicLoadThread extends Thread {

	final ApicActivity activity;
	
	ApicLoadThread(ApicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.newPics = ActiPicManager.getInstance().getMyPics(activity.activity.getId(),
				activity.canLoadMore); // 获取我的图片

		if (activity.newPics != null) {
			activity.originalPics.addAll(activity.newPics);
			ApicActivity.disableLoadMore(activity);

			if (activity.newPics.size() > 0) {
				activity.handler.sendEmptyMessage(1);
			}
		}

		ApicActivity.startSyncThread(activity);
	}
}
