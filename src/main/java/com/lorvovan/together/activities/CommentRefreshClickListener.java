/*
 * On a footer click, shows the footer's loading state and loads the next page in mode 111, keeping
 * loadedCount as the offset.
 */
package com.lorvovan.together.activities;

import android.view.View;

final class CommentRefreshClickListener implements View.OnClickListener {

	final CommentActivity activity;
	
	CommentRefreshClickListener(CommentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.footerView.showLoading();
		activity.loadMode = 111;
		activity.loadComments();
	}
}
