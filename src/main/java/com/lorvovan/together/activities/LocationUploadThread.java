/*
 * Sends the user's location through UserService from a background thread, throttled by the
 * activity's updateInterval.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.UserService;

final class LocationUploadThread extends Thread {

	final NavLocationListener listener;
	
	LocationUploadThread(final NavLocationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.lastUpdateTime = System.currentTimeMillis();
		// A lastSyncTime of 0 means nothing has been sent yet. For example, with an updateInterval
		// of 60000, a fix 30000 ms after the last sync is skipped. The sync time is updated even
		// when no user is signed in.
		if (ContextUtil.lastSyncTime == 0
				|| listener.activity.lastUpdateTime
				- ContextUtil.lastSyncTime >= listener.activity.updateInterval) {
			ContextUtil.lastSyncTime = System.currentTimeMillis();
			if (ContextUtil.currentUser != null) {
				UserService.getInstance().updateLocation(
						ContextUtil.currentUser.getId(),
						listener.activity.baseLongitude,
						listener.activity.baseLatitude);
			}
		}
	}
	
}
