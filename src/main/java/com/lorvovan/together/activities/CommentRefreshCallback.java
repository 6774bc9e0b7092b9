/*
 * On pull-to-refresh, sets load mode 112 and resets loadedCount to 0, so comments are fetched
 * again starting from the first one.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.utils.android.Callback;

final class CommentRefreshCallback implements Callback {

	final CommentActivity activity;
	
	CommentRefreshCallback(CommentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onRefresh() {
		activity.loadMode = 112;// 下拉刷新
		activity.loadedCount = 0;
		activity.loadComments();
	}
}
