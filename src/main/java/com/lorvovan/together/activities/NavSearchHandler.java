/*
 * Closes the route-search progress dialog on every message and shows a failure toast unless the
 * code is driveFound, transitFound or walkFound.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;

import com.lorvovan.together.utils.android.ToastUtil;

final class NavSearchHandler extends Handler {

	final NavSearchDispatcher dispatcher;

	NavSearchHandler(final NavSearchDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public final void handleMessage(final Message msg) {
		dispatcher.activity.progressDialog.dismiss();
		if (msg.what != dispatcher.activity.driveFound &&
				msg.what != dispatcher.activity.transitFound &&
				msg.what != dispatcher.activity.walkFound) {
			// Every other code ends here, including driveFailed, transitFailed, walkFailed and
			// poiNotFound.
			ToastUtil.show(dispatcher.activity.getApplicationContext(), "获取路线失败，请重试", 2000);
		}
	}

}
