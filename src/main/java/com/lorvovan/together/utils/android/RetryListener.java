package com.lorvovan.together.utils.android;

/**
 * PullToRefreshView顶部下拉（刷新）的回调。
 */
public interface RetryListener {

	/**
	 * Called when the header of a PullToRefreshView is pulled down and released, or when refresh()
	 * is called. The listener loads again and ends the state with PullToRefreshView.stopRefresh().
	 */
	void onHeaderRefresh();
}
