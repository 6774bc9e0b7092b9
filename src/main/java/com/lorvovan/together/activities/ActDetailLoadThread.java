/*
 * Fills the detail screen's joiners list on a background thread, first from shared preferences and
 * then from the server, and posts message 2 to the screen's handler each time a non-empty list is
 * ready.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.User;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.utils.JsonUtil;

final class ActDetailLoadThread extends Thread {
	final ActDetailActivity activity;
	
	ActDetailLoadThread(ActDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.joinersNeedLoad) {
			String data = ContextUtil.preferences.getString("join_s" + activity.activity.getId(), null);
			// A stored empty JSON array is skipped, so the list already in memory is not replaced
			// by an empty one.
			if (data != null && !"[]".equals(data)) {
				activity.joiners = JsonUtil.parseList(data, User.class);
			}
			if (activity.joiners != null && activity.joiners.size() > 0) {
				activity.handler.sendEmptyMessage(2);
			}
		}
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 缓存中没有用户列表、需要加载或正在发送评论时，重新请求参与用户
		if (activity.joiners == null || activity.joinersNeedLoad || activity.commentSending) {
			// Asks for offset 0 and page size 5, so only the first five participants are fetched;
			// a null result leaves joiners null and no message is posted.
			activity.joiners = ActivityManager.getInstance()
					.getJoinedUsers("http://203.0.113.10/act/l_u_ba_s.act", activity.activity.getId(), 0, 5);
		}
		// Cleared after the fetch, so a later run reuses the current list unless joiners is null
		// or a comment is being sent.
		activity.joinersNeedLoad = false;
		if (activity.joiners != null && activity.joiners.size() > 0) {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
