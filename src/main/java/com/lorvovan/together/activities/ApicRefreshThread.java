/*
 * Reloads the picture list from ActiPicManager off the UI thread. A non-null result replaces
 * originalPics, is saved to CommentCache under "myApic" plus the activity id, and posts message 2.
 * A null result leaves originalPics untouched and posts 124.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.ActiPicManager;
import com.lorvovan.together.utils.android.CommentCache;

final class ApicRefreshThread extends Thread {

	final ApicActivity activity;
	
	ApicRefreshThread(ApicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.newPics = ActiPicManager.getInstance().getMyPics(activity.activity.getId(),
				activity.canLoadMore);

		if (activity.newPics != null) {
			activity.originalPics.clear();
			activity.originalPics.addAll(activity.newPics);

			CommentCache.save("myApic" + activity.activity.getId(),
					activity.newPics);
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.sendEmptyMessage(124);
		}
	}
}
