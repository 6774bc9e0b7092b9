/*
 * Fetches the topic list off the UI thread after a 500 ms pause and stores it in the activity's
 * topics field before signalling. A non-null result posts 100 and is cached under "Theme". A null
 * result posts 101.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.TopicRequest;
import com.lorvovan.together.utils.android.CommentCache;

final class CatepickerLoadThread extends Thread {

	final CatepickerActivity activity;
	
	CatepickerLoadThread(CatepickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(500);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		activity.topics = TopicRequest.getInstance().getTopics();

		if (activity.topics != null) {
			activity.handler.sendEmptyMessage(100);
			CommentCache.save("Theme", activity.topics);
		} else {
			activity.handler.sendEmptyMessage(101);
		}
		super.run();
	}
}
