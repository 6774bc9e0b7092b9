/*
 * Fetches one page of comments for an activity on a worker thread, then posts 102 if any arrived
 * or 107 otherwise. On the first load it tries the JSON cached in preferences under "ActComment"
 * plus the id, and asks the server when that entry is absent or "[]".
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.model.Comment;
import com.lorvovan.together.utils.JsonUtil;

final class LoadCommentsThread extends Thread {

	final CommentActivity activity;
	
	LoadCommentsThread(CommentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		ActivityManager manager = ActivityManager.getInstance();
		// The fields are copied into locals first, so changes made while the request runs do not
		// alter this page's offset or size.
		boolean isFirstLoad = activity.isFirstLoad;
		int actId = activity.actId;
		int loadedCount = activity.loadedCount;
		int pageSize = activity.pageSize;
		String json;
		// 首次加载时先读取缓存
		if (isFirstLoad) {
			json = ContextUtil.preferences.getString("ActComment" + actId, null);
		} else {
			json = null;
		}
		if (json == null || json.equals("[]")) {
			json = manager.api.getComments(actId, loadedCount, pageSize);
		}
		activity.fetchedComments = json != null ? JsonUtil.parseList(json, Comment.class) : null;
		if (activity.fetchedComments != null && activity.fetchedComments.size() > 0) {
			// loadedCount advances by the number received, for example from 0 to 20, and becomes
			// the offset for the next load.
			activity.loadedCount += activity.fetchedComments.size();
			activity.uiHandler.sendEmptyMessage(102);
		} else {
			activity.uiHandler.sendEmptyMessage(107);
		}
	}
}
