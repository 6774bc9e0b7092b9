package com.lorvovan.together.fragment;

import android.view.View;

/**
 * 点击加载更多
 * 
 */

final class ActLoadMoreClickListener implements View.OnClickListener {

	final BaseActFragment fragment;

	ActLoadMoreClickListener(BaseActFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Footer "load more": mode 13 marks a paged load, which decides the toast text if nothing
	 * arrives.
	 */
	@Override
	public final void onClick(View v) {
		fragment.footer.onLoading();
		fragment.loadMode = 13;
		fragment.fetchActivs();
	}
}
