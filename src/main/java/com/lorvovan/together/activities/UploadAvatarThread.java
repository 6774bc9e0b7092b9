/*
 * Uploads the avatar from the main screen's picUrl and picPath off the UI thread, posting 22 when
 * the service returns a non-null result and 23 otherwise.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.UserService;

final class UploadAvatarThread extends Thread {
	final MainActivity activity;
	
	UploadAvatarThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		UserService service = UserService
				.getInstance();
		if (service.updateAvatar(activity.picUrl,
				activity.picPath) != null) {
			activity.uiHandler
					.sendEmptyMessage(22);
		} else {
			activity.uiHandler
					.sendEmptyMessage(23);
		}
	}
}
