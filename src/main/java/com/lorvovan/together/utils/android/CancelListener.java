package com.lorvovan.together.utils.android;

/**
 * PullToRefreshView底部上拉（加载更多）的回调。
 */
public interface CancelListener {

	/**
	 * Called when the footer of a PullToRefreshView is pulled up and released. The listener loads
	 * more and ends the state with PullToRefreshView.stopLoadMore().
	 */
	void onFooterRefresh();
}
