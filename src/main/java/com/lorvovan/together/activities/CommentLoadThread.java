/*
 * Loads an activity's comments in the background and reports through activity.handler: message 4
 * when comments exist and message 5 when none do. When commentsNeedLoad is set, it first shows any
 * list cached in preferences under "comment_s" plus the activity id. It then fetches fresh
 * comments from ActivityApi and stores the returned JSON in CommentCache under the same key.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.api.ActivityApi;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.Comment;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.android.CommentCache;

import java.util.List;

final class CommentLoadThread extends Thread {

	final ActDetailActivity activity;
	
	CommentLoadThread(final ActDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<Comment> commentList = null;
		// A cached value of "[]" is skipped, so an empty cached list never sends message 4 early.
		if (activity.commentsNeedLoad) {
			String comments = ContextUtil.preferences.getString("comment_s"
					+ activity.activity.getId(), null);
			if (comments != null && !"[]".equals(comments)) {
				activity.comments = JsonUtil.parseList(comments, Comment.class);
			}
			if (activity.comments != null && activity.comments.size() > 0) {
				activity.handler.sendEmptyMessage(4);
			}
		}
		try {
			// Waits 500 ms between the cached display and the fetch. An interrupt only prints the
			// stack trace, and the load continues.
			sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// When commentsNeedLoad is set the API is always called, even with cached comments. A failed
		// fetch (null json) sets comments to null.
		if (activity.comments == null || activity.commentsNeedLoad) {
			int id = activity.activity.getId();
			String json = ActivityApi.getComments(id, 0, 5);
			if (json != null) {
				CommentCache.put("comment_s" + id, json);
				commentList = JsonUtil.parseList(json, Comment.class);
			}
			activity.comments = commentList;
		}
		// Clearing the flag means a later run keeps the comments it already holds and skips both
		// the cache and the API, unless comments is null.
		activity.commentsNeedLoad = false;
		if (activity.comments != null && activity.comments.size() > 0) {
			activity.handler.sendEmptyMessage(4);
		} else {
			activity.handler.sendEmptyMessage(5);
		}
		// The thread was built without a Runnable, so super.run() adds nothing here.
		super.run();
	}
}
