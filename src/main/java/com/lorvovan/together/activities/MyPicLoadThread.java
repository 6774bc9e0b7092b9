/*
 * Fetches activity pictures from the server off the UI thread and stores the parsed list on the
 * picture screen. A non-empty list is announced with message 102 and saved to the comment cache
 * under MyPic; a failed request or an empty list sends 107.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.api.UserApi;
import com.lorvovan.together.model.ActiPic;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.android.CommentCache;

final class MyPicLoadThread extends Thread {
	final MyPicActivity activity;
	
	MyPicLoadThread(MyPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String json = UserApi.post("http://203.0.113.10/act/s_l_ap_r_ba.act", null, null);
		activity.pics = json != null ? JsonUtil.parseList(json, ActiPic.class) : null;
		if (activity.pics != null && activity.pics.size() > 0) {
			activity.uiHandler.sendEmptyMessage(102);
			CommentCache.save("MyPic", activity.pics);
		} else {
			activity.uiHandler.sendEmptyMessage(107);
		}
	}
}
