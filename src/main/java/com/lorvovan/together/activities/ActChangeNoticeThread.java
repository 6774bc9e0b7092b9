/*
 * Fetches the users who joined the activity shown by ActDetailActivity on a background thread,
 * stores them on that activity, and posts message 112 to its handler only when at least one user
 * came back.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.ActivityManager;

final class ActChangeNoticeThread extends Thread {
	final ActDetailActivity activity;
	ActChangeNoticeThread(ActDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.users = ActivityManager.getInstance().getJoinedUsers(
				"http://203.0.113.10/act/l_u_ba.act",
				activity.activity.getId(), 0, 0);
		if (activity.users != null && activity.users.size() > 0) {
			activity.handler
					.sendEmptyMessage(112);
		}
	}
}
